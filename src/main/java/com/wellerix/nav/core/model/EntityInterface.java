package com.wellerix.nav.core.model;

import com.wellerix.nav.utils.PropertyEnum;

import java.lang.reflect.InvocationTargetException;

public interface EntityInterface extends EntityUpdatableInterface {
  String getIdentity();
  String getParentPath();
  String getOriginalName();
  EntityType getType();
  Long getSourceId();
  SourceType getSourceType();

  <T> T get(PropertyEnum property, Class<T> propClass) throws NoSuchMethodException,
      InvocationTargetException, IllegalAccessException, ClassCastException;

  /**
   * Get a custom property value as an Object. Making proper casts of this object is left to the
   * client application.
   * @param namespace  the namespace or "group" to which the managed property belongs.
   * @param propName  the name of the property.
   * @return  an Object containing the custom property value.
   */
  Object getManagedProperty(String namespace, String propName);
}

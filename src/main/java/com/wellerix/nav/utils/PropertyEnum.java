package com.wellerix.nav.utils;

/**
 * Describes a set of properties that can be set on an object in the model.
 */
public interface PropertyEnum {
  /**
   * Implementations return the name of the getter that reads this property.
   */
  public String getGetterMethod();
}

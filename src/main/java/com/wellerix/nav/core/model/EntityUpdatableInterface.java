package com.wellerix.nav.core.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.Set;

/**
 * This represents common properties that should be exposed to user and can be
 * modified by user as well.
 */
public interface EntityUpdatableInterface {

  /**
   * Fields a user may both read and change on an entity.
   */
  @JsonProperty
  String getName();

  void setName(String name);

  @JsonProperty
  String getDescription();

  void setDescription(String description);

  @JsonProperty
  Map<String, String> getProperties();

  void setProperties(Map<String, String> properties);

  @JsonProperty
  Set<String> getTags();

  void setTags(Set<String> tags);
  
  // Managed property values bound to the entity, keyed by namespace and then
  // by property name.
  @JsonProperty
  Map<String, Map<String, Object>> getCustomProperties();
  
  void setCustomProperties(Map<String, Map<String, Object>> managedProperties);
}

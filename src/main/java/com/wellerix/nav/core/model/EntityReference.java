/*
 * Wraps a single entity id as a value object whose equality and hash come from that id, written to
 * JSON as a string.
 */
package com.wellerix.nav.core.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

/**
 * Provides a concrete type for representing a reference to a specific entity.
 */
@ApiModel(description = "Provides a concrete type for representing a reference to a "
        + "specific entity.")
public class EntityReference {
  private final Long entityId;

  public EntityReference(Long entityId) {
    this.entityId = entityId;
  }

  @JsonSerialize(using = ToStringSerializer.class)
  public Long getEntityId() {
    return entityId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) { return true; }
    // Requires an exact class match, so a subclass instance never equals a plain EntityReference
    // even when the ids are the same.
    if (o == null || getClass() != o.getClass()) { return false; }

    EntityReference that = (EntityReference) o;

    return entityId.equals(that.entityId);
  }

  @Override
  public int hashCode() {
    return entityId.hashCode();
  }
}

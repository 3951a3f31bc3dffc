/*
 * Wraps a collection of entity ids, held as given, with equality and hash delegated to that
 * collection and each id written to JSON as a string.
 */
package com.wellerix.nav.core.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import java.util.Collection;

/**
 * Provides a concrete type for representing a reference to a collection of element
 * from the same resource.
 */
@ApiModel(description = "Provides a concrete type for representing a reference to "
        + "a collection of element from the same resource.")
public class MultiEntityReference {

  private final Collection<Long> entityIds;

  public MultiEntityReference(Collection<Long> entityIds) {
    this.entityIds = entityIds;
  }

  @JsonSerialize(contentUsing = ToStringSerializer.class)
  public Collection<Long> getEntityIds() {
    return entityIds;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) { return true; }
    if (o == null || getClass() != o.getClass()) { return false; }

    MultiEntityReference that = (MultiEntityReference) o;

    // The collection's own equality rules apply: two lists must match in order, and a list never
    // equals a set holding the same ids.
    return entityIds.equals(that.entityIds);
  }

  @Override
  public int hashCode() {
    return entityIds.hashCode();
  }
}

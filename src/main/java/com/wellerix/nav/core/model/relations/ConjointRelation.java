/*
 * Models a relation with two symmetric sides, each holding a set of entities. The builder fixes
 * the type to CONJOINT. getEndpoint1 and getEndpoint2 read the ENDPOINT1 and ENDPOINT2 roles and
 * wrap their ids in a new reference on each call.
 */
package com.wellerix.nav.core.model.relations;

import com.wellerix.nav.core.model.MultiEntityReference;
import com.wellerix.nav.core.model.Relation;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Conjoint Relation implementation.
 * Used where entities exist on both endpoints of the relation.
 *
 */
public class ConjointRelation extends Relation {

  /**
   * Fixes the type to CONJOINT and adds no setters of its own; endpoints are filled through the
   * generic setters inherited from Relation.Builder.
   */
  public static class Builder<T extends ConjointRelation.Builder<T>> extends Relation.Builder<T> {

    protected Builder() {
      super(RelationshipType.CONJOINT);
    }

    protected Builder(ConjointRelation conjointRelation) {
      super(conjointRelation);
    }

    @Override
    public Relation build() {
      return new ConjointRelation(this);
    }

    @Override
    protected T self() {
      // Unchecked cast that lets inherited setters return the concrete builder type for chaining.
      return (T) this;
    }
  }

  @Override
  public ConjointRelation.Builder<?> cloneBuilder() {
    return new ConjointRelation.Builder(this);
  }

  public static ConjointRelation.Builder<?> builder() {
    return new ConjointRelation.Builder();
  }

  /**
   * Private, so instances are created only by Builder.build.
   */
  private ConjointRelation(ConjointRelation.Builder<?> builder) {
    super(builder);
  }

  @JsonProperty
  public MultiEntityReference getEndpoint1() {
    return new MultiEntityReference(getEndPointIds(RelationshipRole.ENDPOINT1));
  }

  @JsonProperty
  public MultiEntityReference getEndpoint2() {
    return new MultiEntityReference(getEndPointIds(RelationshipRole.ENDPOINT2));
  }
}

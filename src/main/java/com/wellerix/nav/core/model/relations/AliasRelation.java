/*
 * Builds and exposes an alias relation, which links one real entity to any number of alternate
 * names. The builder fixes the relationship type to ALIAS. After build, the real entity is read
 * from the TARGET endpoint and the aliases from the SOURCE endpoints, each wrapped in a new
 * reference on every call.
 */
package com.wellerix.nav.core.model.relations;

import com.wellerix.nav.core.model.EntityReference;
import com.wellerix.nav.core.model.MultiEntityReference;
import com.wellerix.nav.core.model.Relation;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An alias describes an alternate name of an entity. Each entity can have multiple aliases.
 *
 */
public class AliasRelation extends Relation {

  public static class Builder<T extends AliasRelation.Builder<T>> extends Relation.Builder<T> {
    protected Builder() {
      super(RelationshipType.ALIAS);
    }
    protected Builder(AliasRelation aliasRelation) {
      super(aliasRelation);
    }

    @Override
    public Relation build() {
      return new AliasRelation(this);
    }

    @Override
    protected T self() {
      // Unchecked cast that lets inherited setters return the concrete builder type, so chained
      // calls keep subclass methods.
      return (T) this;
    }
  }

  @Override
  public AliasRelation.Builder<?> cloneBuilder() {
    // Starts a builder from this relation's state, so a changed relation can be built through the
    // same path as a new one.
    return new AliasRelation.Builder(this);
  }

  public static AliasRelation.Builder<?> builder() {
    return new AliasRelation.Builder();
  }

  /**
   * Private, so instances come only from Builder.build, reached through builder() or
   * cloneBuilder().
   */
  private AliasRelation(AliasRelation.Builder<?> builder) {
    super(builder);
  }

  @JsonProperty
  public EntityReference getRealEntity() {
    return new EntityReference(getEndPointId(RelationshipRole.TARGET));
  }

  @JsonProperty
  public MultiEntityReference getAliases() {
    return new MultiEntityReference(getEndPointIds(RelationshipRole.SOURCE));
  }
}

/*
 * Builds and exposes a relation whose first endpoint is the parent and whose second endpoint holds
 * the children. The builder maps parent and child wording onto the generic ep1 and ep2 setters
 * inherited from Relation.Builder. A builder comes from builder() or cloneBuilder(), is configured
 * through chained setters, and build() passes it to the protected constructor. The JSON getters
 * read the endpoints back by role rather than by position, and wrap the stored ids in reference
 * objects.
 */
package com.wellerix.nav.core.model.relations;

import com.wellerix.nav.core.model.Entity;
import com.wellerix.nav.core.model.EntityReference;
import com.wellerix.nav.core.model.EntityType;
import com.wellerix.nav.core.model.MultiEntityReference;
import com.wellerix.nav.core.model.Relation;
import com.wellerix.nav.core.model.SourceType;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Collections;

import org.springframework.util.StringUtils;

/**
 * Represent a parent-child relation. The first endpoint (ep1) is the parent entity, and
 * the second endpoint (ep2) holds the child entities.
 */
public class ParentChildRelation extends Relation {

  /**
   * The recursive type parameter lets a subclass builder keep its own type through chained calls,
   * because every setter returns self().
   */
  public static class Builder<T extends ParentChildRelation.Builder<T>> extends Relation
      .Builder<T> {

    protected Builder() {
      // A builder made this way tags the relation as PARENT_CHILD before any endpoint is set.
      super(Relation.RelationshipType.PARENT_CHILD);
    }

    protected Builder(ParentChildRelation parentChildRelation) {
      // Seeds the builder from an existing relation; cloneBuilder uses this to derive a modified
      // copy.
      super(parentChildRelation);
    }

    @Override
    protected T self() {
      // Unchecked cast that holds as long as each subclass binds T to its own builder type.
      return (T) this;
    }

    @Override
    public ParentChildRelation build() {
      return new ParentChildRelation(this);
    }

    /**
     * Set the parent entity Id. Will define the 'parent' reference.
     */
    public T parentId(Long parentId) {
      // The single id is wrapped into a collection by the inherited toCollection, so the parent
      // endpoint holds one id.
      return ep1Ids(toCollection(parentId));
    }

    public T unlinkedParentId(String parentId) {
      // Null or empty ids are ignored and leave any earlier unlinked parent untouched, instead of
      // storing an empty string.
      if (StringUtils.isEmpty(parentId)) {
        return self();
      }
      return unlinkedEp1Ids(Collections.singleton(parentId));
    }

    /**
     * Set a parent entity. Will define the 'parent' reference.
     */
    public T parent(Entity parent) {
      // ImmutableSet.of rejects a null parent with a NullPointerException.
      return ep1(ImmutableSet.of(parent));
    }

    /**
     * Set the child entity Id. Will define the 'children' references.
     */
    public T childId(Long childId) {
      return ep2Ids(toCollection(childId));
    }

    public T child(Entity child) {
      // A single child goes through children(), so both paths end in ep2; ImmutableSet.of also
      // rejects a null child here.
      return children(ImmutableSet.of(child));
    }

    public T children(Collection<Entity> children) {
      return ep2(children);
    }

    public T sourceType(SourceType sourceType) {
      // Sets the same source type on both endpoints; the second setter's return value carries the
      // chain.
      ep1SourceType(sourceType);
      return ep2SourceType(sourceType);
    }

    public T sourceId(Long sourceId) {
      ep1SourceId(sourceId);
      return ep2SourceId(sourceId);
    }

    public T parentSourceType(SourceType parentSourceType) {
      return ep1SourceType(parentSourceType);
    }

    public T parentSourceId(Long sourceId) {
      return ep1SourceId(sourceId);
    }

    public T childSourceType(SourceType childSourceType) {
      return ep2SourceType(childSourceType);
    }

    public T childSourceId(Long sourceId) {
      return ep2SourceId(sourceId);
    }

    public T childrenIds(Collection<Long> childrenIds) {
      return ep2Ids(childrenIds);
    }

    public T parentType(EntityType parentType) {
      return ep1Type(parentType);
    }

    public T childType(EntityType childType) {
      return ep2Type(childType);
    }

  }

  @Override
  public ParentChildRelation.Builder<?> cloneBuilder() {
    return new ParentChildRelation.Builder<>(this);
  }

  public static ParentChildRelation.Builder<?> builder() {
    return new ParentChildRelation.Builder<>();
  }

  protected ParentChildRelation(ParentChildRelation.Builder<?> builder) {
    super(builder);
  }

  @JsonProperty
  public EntityReference getParent() {
    // Looks the endpoint up by the PARENT role, so callers get the parent even without knowing it
    // is stored as ep1.
    return new EntityReference(getEndPointId(RelationshipRole.PARENT));
  }

  @JsonProperty
  public MultiEntityReference getChildren() {
    // Gathers every id stored under the CHILD role into a single multi-reference.
    return new MultiEntityReference(getEndPointIds(RelationshipRole.CHILD));
  }

}

/*
 * Models the equivalence between one logical entity and the physical entities behind it. The
 * builder fixes the LOGICAL_PHYSICAL type, puts the logical side on endpoint 1 and the physical
 * side on endpoint 2, and accepts ids, unlinked string ids or whole Entity objects. After build,
 * getLogical reads one id from the LOGICAL role and getPhysical many ids from the PHYSICAL role.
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

/**
 * LogicalPhysical Relation.
 * For equivalency relationships between logical entities
 * and their physical entites.
 *
 */
public class LogicalPhysicalRelation extends Relation {

  public static class Builder<T extends LogicalPhysicalRelation.Builder<T>> extends Relation.Builder<T> {

    protected Builder() {
      super(RelationshipType.LOGICAL_PHYSICAL);
    }

    protected Builder(LogicalPhysicalRelation logicalPhysicalRelation) {
      super(logicalPhysicalRelation);
    }

    @Override
    protected T self() {
      return (T) this;
    }

    @Override
    public LogicalPhysicalRelation build() {
      return new LogicalPhysicalRelation(this);
    }

    /**
     * Single id wrapped by toCollection; the logical side has no collection form for numeric ids.
     */
    public T logicalId(Long logicalId) {
      return ep1Ids(toCollection(logicalId));
    }


    public T logical(Entity logicalEntity) {
      // ImmutableSet.of throws NullPointerException on a null element, so logical(null) fails here
      // before reaching ep1.
      return ep1(ImmutableSet.of(logicalEntity));
    }

    public T physicalIds(Collection<Long> physicalIds) {
      return ep2Ids(physicalIds);
    }

    /**
     * Entity-based form; it goes through ep2 rather than ep2Ids, so whole entities, not just ids,
     * are given to the base builder.
     */
    public T physical(Collection<Entity> physical) {
      return ep2(physical);
    }

    public T physical(Entity physical) {
      // Wraps the one entity in an ImmutableSet and reuses the collection form, so a null entity
      // fails with NullPointerException.
      return physical(ImmutableSet.of(physical));
    }

    public T physicalId(Long physicalId) {
      return ep2Ids(toCollection(physicalId));
    }

    /**
     * Uses Collections.singleton, which accepts null, unlike the ImmutableSet used by the
     * Entity-based setters.
     */
    public T unlinkedLogicalId(String logicalId) {
      return unlinkedLogicalIds(Collections.singleton(logicalId));
    }

    public T unlinkedLogicalIds(Collection<String> logicalIds) {
      return unlinkedEp1Ids(logicalIds);
    }

    public T unlinkedPhysicalId(String physicalId) {
      return unlinkedPhysicalIds(Collections.singleton(physicalId));
    }

    public T unlinkedPhysicalIds(Collection<String> physicalIds) {
      return unlinkedEp2Ids(physicalIds);
    }

    public T logicalSourceType(SourceType sourceType) {
      return ep1SourceType(sourceType);
    }

    public T logicalSourceId(Long logicalSourceId) {
      return ep1SourceId(logicalSourceId);
    }

    public T physicalSourceType(SourceType sourceType) {
      return ep2SourceType(sourceType);
    }

    public T physicalSourceId(Long sourceId) {
      return ep2SourceId(sourceId);
    }

    /**
     * Sets the entity type of endpoint 1, while logicalSourceType sets its SourceType.
     */
    public T logicalType(EntityType ep1Type) {
      return ep1Type(ep1Type);
    }

    public T physicalType(EntityType ep2Type) {
      return ep2Type(ep2Type);
    }
  }

  @Override
  public LogicalPhysicalRelation.Builder<?> cloneBuilder() {
    return new LogicalPhysicalRelation.Builder(this);
  }

  public static LogicalPhysicalRelation.Builder<?> builder() {
    return new LogicalPhysicalRelation.Builder();
  }

  private LogicalPhysicalRelation(LogicalPhysicalRelation.Builder<?> builder) {
    super(builder);
  }

  @JsonProperty
  public EntityReference getLogical() {
    // Reads a single id, matching the one logical entity that the builder's logical setters
    // provide.
    return new EntityReference(getEndPointId(RelationshipRole.LOGICAL));
  }

  @JsonProperty
  public MultiEntityReference getPhysical() {
    return new MultiEntityReference(getEndPointIds(RelationshipRole.PHYSICAL));
  }
}

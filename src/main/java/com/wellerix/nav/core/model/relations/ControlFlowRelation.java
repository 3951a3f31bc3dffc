/*
 * Models control flow between entities. The builder fixes the CONTROL_FLOW type and renames the
 * generic endpoint setters, so every source value goes to endpoint 1 and every target value to
 * endpoint 2. After build, getSources and getTargets read the SOURCE and TARGET roles and wrap the
 * ids in new references.
 */
package com.wellerix.nav.core.model.relations;

import com.wellerix.nav.core.model.EntityType;
import com.wellerix.nav.core.model.MultiEntityReference;
import com.wellerix.nav.core.model.Relation;
import com.wellerix.nav.core.model.SourceType;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;

public class ControlFlowRelation extends Relation {

  public static class Builder<T extends ControlFlowRelation.Builder<T>>
      extends Relation.Builder<T> {

    protected Builder() {
      super(RelationshipType.CONTROL_FLOW);
    }

    protected Builder(ControlFlowRelation controlFlowRelation) {
      super(controlFlowRelation);
    }

    @Override
    protected T self() {
      return (T) this;
    }

    /**
     * Covariant return, so callers get a ControlFlowRelation without a cast.
     */
    @Override
    public ControlFlowRelation build() {
      return new ControlFlowRelation(this);
    }

    /**
     * Source ids, source types, source ids of the source and entity types all go to endpoint 1;
     * new source-side setters must use the same side.
     */
    public T sourceIds(Collection<Long> sourceIds) {
      return ep1Ids(sourceIds);
    }

    /**
     * Unlinked ids are strings and go through their own setter, separate from the numeric ids
     * given to sourceIds.
     */
    public T unlinkedSourceIds(Collection<String> unlinkedSourceIds) {
      return unlinkedEp1Ids(unlinkedSourceIds);
    }

    public T sourceSourceType(SourceType sourceType) {
      return ep1SourceType(sourceType);
    }

    public T sourceSourceId(Long sourceId) {
      return ep1SourceId(sourceId);
    }

    public T targetIds(Collection<Long> targetIds) {
      return ep2Ids(targetIds);
    }

    /**
     * Wraps the single id with toCollection and passes it through targetIds, so it reaches
     * endpoint 2 the same way as the collection form.
     */
    public T targetId(Long targetId) {
      return targetIds(toCollection(targetId));
    }

    public T targetSourceType(SourceType sourceType) {
      return ep2SourceType(sourceType);
    }

    public T targetSourceId(Long targetSourceId) {
      return ep2SourceId(targetSourceId);
    }

    /**
     * Sets the entity type of endpoint 1, unlike sourceSourceType, which sets its SourceType.
     */
    public T sourceType(EntityType ep1Type) {
      return ep1Type(ep1Type);
    }

    public T targetType(EntityType ep2Type) {
      return ep2Type(ep2Type);
    }
  }

  @Override
  public ControlFlowRelation.Builder<?> cloneBuilder() {
    return new ControlFlowRelation.Builder(this);
  }

  public static ControlFlowRelation.Builder<?> builder() {
    return new ControlFlowRelation.Builder();
  }

  private ControlFlowRelation(ControlFlowRelation.Builder<?> builder) {
    super(builder);
  }

  @JsonProperty
  public MultiEntityReference getSources() {
    return new MultiEntityReference(getEndPointIds(RelationshipRole.SOURCE));
  }

  @JsonProperty
  public MultiEntityReference getTargets() {
    return new MultiEntityReference(getEndPointIds(RelationshipRole.TARGET));
  }
}

/*
 * Models data flow from source entities to target entities. The builder fixes the DATA_FLOW type
 * and maps every source setter to endpoint 1 and every target setter to endpoint 2, with
 * single-value and collection forms for linked and unlinked ids. source and target copy all four
 * endpoint fields from an Entity in one chain. After build, getSources and getTargets read the
 * SOURCE and TARGET roles.
 */
package com.wellerix.nav.core.model.relations;

import com.wellerix.nav.core.model.Entity;
import com.wellerix.nav.core.model.EntityType;
import com.wellerix.nav.core.model.MultiEntityReference;
import com.wellerix.nav.core.model.Relation;
import com.wellerix.nav.core.model.SourceType;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;

public class DataFlowRelation extends Relation {

  public static class Builder<T extends DataFlowRelation.Builder<T>> extends Relation.Builder<T> {

    protected Builder() {
      super(RelationshipType.DATA_FLOW);
    }

    protected Builder(DataFlowRelation dataFlowRelation) {
      super(dataFlowRelation);
    }

    @Override
    protected T self() {
      return (T) this;
    }

    @Override
    public DataFlowRelation build() {
      return new DataFlowRelation(this);
    }

    public T sourceIds(Collection<Long> sourceIds) {
      return ep1Ids(sourceIds);
    }

    public T unlinkedSourceIds(Collection<String> unlinkedSourceIds) {
      return unlinkedEp1Ids(unlinkedSourceIds);
    }

    /**
     * Single-id form: the id is wrapped by toCollection and then handed to sourceIds, so it lands
     * on endpoint 1 like the collection form.
     */
    public T sourceId(Long sourceId) {
      return sourceIds(toCollection(sourceId));
    }

    /**
     * Same wrapping as sourceId, but for the string ids kept apart from numeric ids.
     */
    public T unlinkedSourceId(String unlinkedSourceId) {
      return unlinkedSourceIds(toCollection(unlinkedSourceId));
    }

    public T targetIds(Collection<Long> targetIds) {
      return ep2Ids(targetIds);
    }

    public T unlinkedTargetIds(Collection<String> unlinkedTargetIds) {
      return unlinkedEp2Ids(unlinkedTargetIds);
    }

    public T targetId(Long targetId) {
      return targetIds(toCollection(targetId));
    }

    public T unlinkedTargetId(String unlinkedTargetId) {
      return unlinkedTargetIds(toCollection(unlinkedTargetId));
    }

    public T sourceSourceType(SourceType sourceType) {
      return ep1SourceType(sourceType);
    }

    public T sourceSourceId(Long sourceId) {
      return ep1SourceId(sourceId);
    }

    public T targetSourceType(SourceType sourceType) {
      return ep2SourceType(sourceType);
    }

    public T targetSourceId(Long targetSourceId) {
      return ep2SourceId(targetSourceId);
    }

    /**
     * Sets the entity type of endpoint 1, not its SourceType; sourceSourceType does that.
     */
    public T sourceType(EntityType sourceType) {
      return ep1Type(sourceType);
    }

    public T targetType(EntityType targetType) {
      return ep2Type(targetType);
    }

    /**
     * Copies the id, entity type, source id and source type of src onto endpoint 1 in one chain;
     * src must not be null, since its getters are called right away.
     */
    public T source(Entity src) {
      return sourceId(src.getId())
          .sourceType(src.getType())
          .sourceSourceId(src.getSourceId())
          .sourceSourceType(src.getSourceType());
    }

    /**
     * Mirror of source for endpoint 2; keep the two in step when an endpoint field is added.
     */
    public T target(Entity tgt) {
      return targetId(tgt.getId())
          .targetType(tgt.getType())
          .targetSourceId(tgt.getSourceId())
          .targetSourceType(tgt.getSourceType());
    }
  }

  @Override
  public DataFlowRelation.Builder<?> cloneBuilder() {
    return new DataFlowRelation.Builder(this);
  }

  public static DataFlowRelation.Builder<?> builder() {
    return new DataFlowRelation.Builder();
  }

  private DataFlowRelation(DataFlowRelation.Builder<?> builder) {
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

/*
 * Models the link between a template and its instances: the template goes to endpoint 1 as a
 * single id and the instances to endpoint 2. sourceType and sourceId write the same value to both
 * endpoints, so template and instances are always recorded under one source. After build,
 * getTemplate reads the SOURCE role and getInstances the TARGET role.
 */
package com.wellerix.nav.core.model.relations;

import com.wellerix.nav.core.model.EntityReference;
import com.wellerix.nav.core.model.EntityType;
import com.wellerix.nav.core.model.MultiEntityReference;
import com.wellerix.nav.core.model.Relation;
import com.wellerix.nav.core.model.SourceType;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import java.util.Collection;
import java.util.Collections;

/**
 * Used for a relationship between a template and an instance:<br />
 * Currently used for operations and operation executions
 */
@ApiModel(description = "Describes instance of relationship between a template and " +
    "its instance.<br />e.g. Operation execution is instance of Operation.")
public class InstanceOfRelation extends Relation {

  public static class Builder<T extends InstanceOfRelation.Builder<T>> extends Relation.Builder<T> {

    protected Builder() {
      super(RelationshipType.INSTANCE_OF);
    }

    protected Builder(InstanceOfRelation instanceOfRelation) {
      super(instanceOfRelation);
    }

    @Override
    protected T self() {
      return (T) this;
    }

    @Override
    public InstanceOfRelation build() {
      return new InstanceOfRelation(this);
    }

    public T templateId(Long templateId) {
      // Collections.singleton makes a one-element set; a null id gives a set holding null rather
      // than an empty set.
      return ep1Ids(Collections.singleton(templateId));
    }

    public T instanceId(Long instanceId) {
      return ep2Ids(Collections.singleton(instanceId));
    }

    /**
     * Collection form for several instances; the template side has only the single-id setter.
     */
    public T instanceIds(Collection<Long> instanceIds) {
      return ep2Ids(instanceIds);
    }

    public T sourceType(SourceType sourceType) {
      // Sets both endpoints to the same source type; only the second call's return value is needed
      // for chaining, as both return the same builder.
      ep1SourceType(sourceType);
      return ep2SourceType(sourceType);
    }

    public T sourceId(Long sourceId) {
      // Same pattern as sourceType: one source id applied to template and instances alike.
      ep1SourceId(sourceId);
      return ep2SourceId(sourceId);
    }

    public T templateType(EntityType templateType) {
      return ep1Type(templateType);
    }

    public T instanceType(EntityType instanceType) {
      return ep2Type(instanceType);
    }
  }

  @Override
  public InstanceOfRelation.Builder<?> cloneBuilder() {
    return new InstanceOfRelation.Builder(this);
  }

  public static InstanceOfRelation.Builder<?> builder() {
    return new InstanceOfRelation.Builder();
  }

  /**
   * Protected rather than private, unlike the sibling relations, so subclasses can construct
   * through their own builders.
   */
  protected InstanceOfRelation(InstanceOfRelation.Builder<?> builder) {
    super(builder);
  }

  @JsonProperty
  public EntityReference getTemplate() {
    // Reads a single id, matching the one template set by templateId.
    return new EntityReference(getEndPointId(RelationshipRole.SOURCE));
  }

  @JsonProperty
  public MultiEntityReference getInstances() {
    return new MultiEntityReference(getEndPointIds(RelationshipRole.TARGET));
  }

}

/*
 * Base for operation entities: it fixes getType to OPERATION and adds the ids of the workflows the
 * operation belongs to, indexed under WORKFLOW_IDS with each id serialized as a string.
 */
package com.wellerix.nav.core.model;

import com.wellerix.nav.core.annotations.Field;
import com.wellerix.nav.search.SchemaField;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.util.Collection;

/**
 * Subclasses must have the "OPERATION" entity type.
 */
public abstract class Operation extends Entity {

  private Collection<Long> wfIds; // workflow ids in which this operation exists

  protected Operation() {
  }


  /**
   * resourceId becomes the inherited sourceId.
   */
  protected Operation(String identity, Long id, Long resourceId) {
    super(identity, id, resourceId);
  }

  @Override
  public EntityType getType() {
    return EntityType.OPERATION;
  }

  @Field(SchemaField.WORKFLOW_IDS)
  @JsonSerialize(contentUsing = ToStringSerializer.class)
  public Collection<Long> getWfIds() {
    return wfIds;
  }

  public void setWfIds(Collection<Long> wfIds) {
    this.wfIds = wfIds;
  }
}

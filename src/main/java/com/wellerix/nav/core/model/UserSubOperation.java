/*
 * Models a user-defined sub-operation entity that always reports the SUB_OPERATION type and
 * carries a settable source type; every instance is flagged as a user entity when it is
 * constructed.
 */
package com.wellerix.nav.core.model;

import com.wellerix.nav.core.annotations.Searchable;

/**
 * Class representing a user-specified expression for mapping a sub-operation from an
 * operation to an entity. The sub-operations are user-defined.
 */
@Searchable(type = "userexpression",
  displayName = "User Sub-operation",
  description = "A user-specified sub-operation of an MR/Yarn job; used for specifying " +
    "custom column-level lineage.")
public class UserSubOperation extends Entity {
  public static final EntityType TYPE = EntityType.SUB_OPERATION;

  private SourceType sourceType;

  public UserSubOperation() {
    // Runs in the only constructor, so every instance is flagged as a user entity before any
    // setter is called.
    this.setUserEntity(true);
  }

  @Override
  public EntityType getType() {
    return TYPE;
  }

  @Override
  public SourceType getSourceType() {
    // Returns null until setSourceType is called, since no default is assigned.
    return sourceType;
  }

  public void setSourceType(SourceType sourceType) {
    this.sourceType = sourceType;
  }
}

/*
 * A concrete Entity with an undefined searchable type whose getType and getSourceType both return
 * null, bypassing Entity's annotation check.
 */
package com.wellerix.nav.core.model;

import com.wellerix.nav.core.annotations.Searchable;

@Searchable(type = Searchable.UNDEFINED)
public class GenericEntity extends Entity {

  public GenericEntity() {
    super();
  }

  @Override
  public EntityType getType() {
    return null;
  }

  @Override
  public SourceType getSourceType() {
    return null;
  }
}

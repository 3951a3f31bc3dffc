/*
 * Lineage sub-graph made of an entity set and a relation set, both serialized straight from their
 * fields. The two-argument constructor stores immutable copies, so null sets or null members throw
 * NullPointerException, while the no-argument constructor leaves both null.
 */
package com.wellerix.nav.core.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableSet;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Set;

/**
 * A private sub-graph extracted out of a specific instance of the repository
 * graph that details the paths etc.
 */

@ApiModel(description = "Describes the model for lineage.")
public class Lineage {

  @JsonProperty
  private Set<? extends Entity> entities;

  @JsonProperty
  private Set<? extends Relation> relations;

  public static final String LINEAGE_FILTER = "LineageFilter";

  public Lineage() {
  }

  public Lineage(Set<? extends Entity> entities, Set<? extends Relation> relations) {
    this.entities = ImmutableSet.copyOf(entities);
    this.relations = ImmutableSet.copyOf(relations);
  }

  @ApiModelProperty(value = "Entities that participate in lineage.")
  public Set<? extends Entity> getEntities() {
    return entities;
  }

  @ApiModelProperty(value = "Relations that participate in lineage.")
  public Set<? extends Relation> getRelations() {
    return relations;
  }
}

/*
 * README's example: a caller of the library that builds two entities, joins them by a data-flow
 * relation and prints the relation's identity and the lineage as JSON. It is not a test.
 */
package com.wellerix.nav.example;

import com.wellerix.nav.core.model.CustomEntity;
import com.wellerix.nav.core.model.EntityType;
import com.wellerix.nav.core.model.Lineage;
import com.wellerix.nav.core.model.RelationTestIdGenerator;
import com.wellerix.nav.core.model.relations.DataFlowRelation;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.google.common.collect.ImmutableSet;

public class LineageExample {

  /**
   * Both entities share source id 100, so both endpoints of the relation come from one source.
   */
  private static CustomEntity entity(long id, String identity, EntityType type, String name) {
    CustomEntity entity = new CustomEntity();
    entity.setId(id);
    entity.setIdentity(identity);
    entity.setSourceId(100L);
    entity.setType(type);
    entity.setName(name);
    return entity;
  }

  public static void main(String[] args) throws Exception {
    CustomEntity file = entity(1L, "raw-orders", EntityType.FILE, "orders.csv");
    CustomEntity table = entity(2L, "orders-table", EntityType.TABLE, "orders");

    // The file goes to the sources side and the table to the targets side; validate throws
    // IllegalStateException if a required part such as the run id is missing.
    DataFlowRelation relation = DataFlowRelation.builder().source(file).target(table)
        .id(3L).extractorRunId("run-1").build();
    relation.validate();
    // In the format RelationTestIdGenerator uses, this prints the type, the ids and the source
    // types joined by colons, here DATA_FLOW:1:SDK:2:SDK.
    System.out.println(new RelationTestIdGenerator().generateRelationIdentity(relation));

    // The mapper registers Lineage.LINEAGE_FILTER with a filter that writes every property, as
    // LineageTest does.
    ObjectMapper mapper = new ObjectMapper().setFilterProvider(new SimpleFilterProvider()
        .addFilter(Lineage.LINEAGE_FILTER, SimpleBeanPropertyFilter.serializeAll()));
    // ImmutableSet keeps insertion order, so the file is written before the table.
    Lineage lineage = new Lineage(ImmutableSet.of(file, table), ImmutableSet.of(relation));
    System.out.println(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(lineage));
  }
}

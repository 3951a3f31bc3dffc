/*
 * Writes a Lineage holding two entities and one data-flow relation with Jackson and checks the
 * JSON field names and values. The relation's endpoints are written as numeric entity ids, and the
 * numbers appear as text.
 */
package com.wellerix.nav.core.model;

import static org.junit.Assert.assertEquals;

import com.wellerix.nav.core.model.relations.DataFlowRelation;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;

public class LineageTest {

  @Test
  public void lineageIsWrittenAsJsonThroughTheCallersFilter() throws Exception {
    CustomEntity source = new CustomEntity();
    source.setId(1L);
    source.setIdentity("src");
    source.setSourceId(9L);
    source.setType(EntityType.FILE);
    CustomEntity target = new CustomEntity();
    target.setId(2L);
    target.setIdentity("tgt");
    target.setSourceId(9L);
    target.setType(EntityType.TABLE);
    Relation relation = DataFlowRelation.builder().source(source).target(target).id(3L)
        .extractorRunId("run").build();
    // Registers the id Lineage.LINEAGE_FILTER with a filter that writes every property; this setup
    // is left to the caller.
    ObjectMapper mapper = new ObjectMapper().setFilterProvider(new SimpleFilterProvider()
        .addFilter(Lineage.LINEAGE_FILTER, SimpleBeanPropertyFilter.serializeAll()));

    JsonNode json = mapper.readTree(mapper.writeValueAsString(
        new Lineage(ImmutableSet.of(source, target), ImmutableSet.of(relation))));

    // ImmutableSet keeps insertion order, so entity 0 is the source. Its identity field holds its
    // numeric id 1, not the identity string src, and its sourceId 9 is also written as text.
    JsonNode entity = json.get("entities").get(0);
    assertEquals("1", entity.get("identity").textValue());
    assertEquals("custom", entity.get("internalType").textValue());
    assertEquals("9", entity.get("sourceId").textValue());
    JsonNode rel = json.get("relations").get(0);
    assertEquals("3", rel.get("identity").textValue());
    assertEquals("DATA_FLOW", rel.get("type").textValue());
    // Each side is written as an id list: source 1 under sources and target 2 under targets.
    assertEquals("1", rel.get("sources").get("entityIds").get(0).textValue());
    assertEquals("2", rel.get("targets").get("entityIds").get(0).textValue());
  }
}

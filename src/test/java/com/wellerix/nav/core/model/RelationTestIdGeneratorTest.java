/*
 * Checks the readable identities that RelationTestIdGenerator builds: the type, the endpoint 1 ids
 * and their source type, then the endpoint 2 ids and their source type, all joined with colons.
 */
package com.wellerix.nav.core.model;

import static org.junit.Assert.assertEquals;

import com.wellerix.nav.core.model.Relation.RelationshipType;
import com.wellerix.nav.core.model.relations.DataFlowRelation;
import com.google.common.collect.ImmutableList;

import org.junit.Test;

public class RelationTestIdGeneratorTest {

  private final RelationIdGenerator generator = new RelationTestIdGenerator();

  @Test
  public void relationIdentityJoinsTypeIdsAndSourceTypes() {
    Relation relation = DataFlowRelation.builder().sourceIds(ImmutableList.of(2L, 1L))
        .sourceSourceType(SourceType.HDFS).targetId(3L).targetSourceType(SourceType.HIVE)
        .id(1).build();
    // Entity ids keep the given order, 2 before 1, separated by commas.
    assertEquals("DATA_FLOW:2,1:HDFS:3:HIVE", generator.generateRelationIdentity(relation));
  }

  @Test
  public void idCollectionsAreSortedAndReducedToTheirPath() {
    // Each string id is cut to the text after ## and followed by a comma, and both input orders
    // produce this same text, with c first.
    String expected = "PARENT_CHILD:c,/a/b,:HDFS:d,:S3";
    assertEquals(expected, generator.generateRelationIdentity(ImmutableList.of("c", "x##/a/b"),
        SourceType.HDFS, ImmutableList.of("d"), SourceType.S3, RelationshipType.PARENT_CHILD));
    assertEquals(expected, generator.generateRelationIdentity(ImmutableList.of("y##/a/b", "c"),
        SourceType.HDFS, ImmutableList.of("d"), SourceType.S3, RelationshipType.PARENT_CHILD));
  }
}

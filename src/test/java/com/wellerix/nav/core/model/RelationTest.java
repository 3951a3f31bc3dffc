/*
 * Covers Relation and its subclasses: building endpoints from ids or entities through role-named
 * and generic builder methods, reading them back by RelationshipRole, the role pair of each
 * RelationshipType, the checks in validate, copies made with cloneBuilder, and look-ups that find
 * no id or several. Several tests start from dataFlow, a relation that validates, and change one
 * part through cloneBuilder, so each failure has a single cause.
 */
package com.wellerix.nav.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.wellerix.nav.core.model.Relation.RelationshipRole;
import com.wellerix.nav.core.model.Relation.RelationshipType;
import com.wellerix.nav.core.model.relations.AliasRelation;
import com.wellerix.nav.core.model.relations.ConjointRelation;
import com.wellerix.nav.core.model.relations.ControlFlowRelation;
import com.wellerix.nav.core.model.relations.DataFlowRelation;
import com.wellerix.nav.core.model.relations.InstanceOfRelation;
import com.wellerix.nav.core.model.relations.LogicalPhysicalRelation;
import com.wellerix.nav.core.model.relations.ParentChildRelation;
import com.wellerix.nav.search.SchemaField;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class RelationTest {

  /**
   * The identity is e followed by the id, so these entities stay distinct by identity.
   */
  private static CustomEntity entity(long id, long sourceId, EntityType type) {
    CustomEntity entity = new CustomEntity();
    entity.setId(id);
    entity.setIdentity("e" + id);
    entity.setSourceId(sourceId);
    entity.setType(type);
    return entity;
  }

  /**
   * File 1 flows into table 2, both from source 9, with relation id 10 and a run id, which
   * validate requires.
   */
  private static Relation dataFlow() {
    return DataFlowRelation.builder().source(entity(1, 9, EntityType.FILE))
        .target(entity(2, 9, EntityType.TABLE)).id(10).extractorRunId("run").build();
  }

  /**
   * Both helpers copy into a list, so the comparisons check order.
   */
  private static List<Long> ids(MultiEntityReference reference) {
    return ImmutableList.copyOf(reference.getEntityIds());
  }

  private static List<Long> ids(Long... ids) {
    return ImmutableList.copyOf(ids);
  }

  @Test
  public void dataFlowFromEntitiesValidatesAndIsReadByRole() {
    DataFlowRelation relation = (DataFlowRelation) dataFlow();
    relation.validate();

    assertEquals(RelationshipType.DATA_FLOW, relation.getType());
    assertEquals(ids(1L), ids(relation.getSources()));
    assertEquals(ids(2L), ids(relation.getTargets()));
    assertEquals(Long.valueOf(2), relation.getEndPointId(RelationshipRole.TARGET));
    assertEquals(EntityType.TABLE, relation.getEndPointType(RelationshipRole.TARGET));
    // The endpoint source type comes from the entity; a CustomEntity gives SDK.
    assertEquals(SourceType.SDK, relation.getEndPointSourceType(RelationshipRole.SOURCE));
    assertEquals(Long.valueOf(9), relation.getEndPointSourceId(RelationshipRole.TARGET));
  }

  @Test
  public void eachBuilderFillsItsOwnEndpoints() {
    List<Long> many = ImmutableList.of(5L, 6L);
    // For each relation kind, a single-id side reads back as an EntityReference and a multi-id
    // side as a list of ids.
    ParentChildRelation parentChild = ParentChildRelation.builder().parentId(4L)
        .childrenIds(many).id(1).build();
    assertEquals(new EntityReference(4L), parentChild.getParent());
    assertEquals(ids(5L, 6L), ids(parentChild.getChildren()));

    LogicalPhysicalRelation logicalPhysical = LogicalPhysicalRelation.builder().logicalId(4L)
        .physicalIds(many).id(1).build();
    assertEquals(new EntityReference(4L), logicalPhysical.getLogical());
    assertEquals(ids(5L, 6L), ids(logicalPhysical.getPhysical()));

    InstanceOfRelation instanceOf = InstanceOfRelation.builder().templateId(4L)
        .instanceIds(many).sourceType(SourceType.HIVE).id(1).build();
    assertEquals(new EntityReference(4L), instanceOf.getTemplate());
    assertEquals(ids(5L, 6L), ids(instanceOf.getInstances()));
    assertEquals(SourceType.HIVE, instanceOf.getEndPointSourceType(RelationshipRole.TARGET));

    ControlFlowRelation controlFlow = ControlFlowRelation.builder().sourceIds(many)
        .targetId(4L).id(1).build();
    assertEquals(ids(5L, 6L), ids(controlFlow.getSources()));
    assertEquals(ids(4L), ids(controlFlow.getTargets()));

    // build returns a Relation, so the alias and conjoint results are cast; ep1 holds the aliases
    // and ep2 the real entity.
    AliasRelation alias = (AliasRelation) AliasRelation.builder().ep1Ids(many)
        .ep2Ids(ImmutableList.of(4L)).id(1).build();
    assertEquals(ids(5L, 6L), ids(alias.getAliases()));
    assertEquals(new EntityReference(4L), alias.getRealEntity());

    ConjointRelation conjoint = (ConjointRelation) ConjointRelation.builder()
        .ep1Ids(ImmutableList.of(50L)).ep2Ids(ImmutableList.of(51L)).id(1).build();
    assertEquals(ids(50L), ids(conjoint.getEndpoint1()));
    assertEquals(ids(51L), ids(conjoint.getEndpoint2()));
    // The type's endpoint2 role reaches the ids set through ep2Ids, here 51.
    assertEquals(ImmutableList.of(51L), ImmutableList.copyOf(
        conjoint.getEndPointIds(conjoint.getType().getEndpoint2Role())));
  }

  @Test
  public void eachTypeNamesOneRoleOnEachSideAndRolesInvert() {
    // For every type, the endpoint 1 role maps to ENDPOINT1_IDS and the endpoint 2 role to
    // ENDPOINT2_IDS, and the two roles are each other's inverse.
    for (RelationshipType type : RelationshipType.values()) {
      assertEquals(SchemaField.ENDPOINT1_IDS, type.getEndpoint1Role().getSchemaField());
      assertEquals(SchemaField.ENDPOINT2_IDS, type.getEndpoint2Role().getSchemaField());
      assertEquals(type.getEndpoint2Role(), type.getEndpoint1Role().getInverseRole());
    }
    for (RelationshipRole role : RelationshipRole.values()) {
      // Inverting a role twice gives back the same role, and no role shares a schema field with
      // its inverse.
      assertNotEquals(role.getSchemaField(), role.getInverseRole().getSchemaField());
      assertEquals(role, role.getInverseRole().getInverseRole());
    }
    // Ids set under CHILD are read back through the generic ENDPOINT2 role, so both names address
    // the same side.
    Relation relation = ParentChildRelation.builder()
        .epIds(RelationshipRole.CHILD, ImmutableList.of(3L)).id(1).build();
    assertEquals(ImmutableList.of(3L),
        ImmutableList.copyOf(relation.getEndPointIds(RelationshipRole.ENDPOINT2)));
  }

  @Test
  public void entityEndpointsCopyTheFirstEntityAndRefuseDisagreement() {
    Relation relation = LogicalPhysicalRelation.builder().logical(entity(1, 9, EntityType.TABLE))
        .physical(ImmutableList.of(entity(2, 8, EntityType.FILE), entity(3, 8, EntityType.FILE)))
        .id(1).build();
    // Ids are taken from every entity. The source id 8 comes from the physical entities, and the
    // type and source type come from the logical one.
    assertEquals(ImmutableList.of(2L, 3L),
        ImmutableList.copyOf(relation.getEndPointIds(RelationshipRole.PHYSICAL)));
    assertEquals(Long.valueOf(8), relation.getEndPointSourceId(RelationshipRole.PHYSICAL));
    assertEquals(EntityType.TABLE, relation.getEndPointType(RelationshipRole.LOGICAL));
    assertEquals(SourceType.SDK, relation.getEndPointSourceType(RelationshipRole.LOGICAL));

    ParentChildRelation.Builder<?> builder = ParentChildRelation.builder();
    Entity child = entity(2, 9, EntityType.FILE);
    ClusterInstance otherSourceType = new ClusterInstance();
    otherSourceType.setSourceId(9L);
    // Each list is refused: the empty one; source ids 9 and 8 that disagree; types FILE and TABLE
    // that disagree; and a custom entity beside a ClusterInstance, which disagree in source type.
    // Both the role-named children method and the generic ep1 apply this check.
    List<Collection<Entity>> refused = ImmutableList.of(
        Collections.emptyList(),
        ImmutableList.of(child, entity(3, 8, EntityType.FILE)),
        ImmutableList.of(child, entity(3, 9, EntityType.TABLE)),
        ImmutableList.of(entity(3, 9, EntityType.CLUSTER_INSTANCE), otherSourceType));
    for (Collection<Entity> entities : refused) {
      assertThrows(IllegalArgumentException.class, () -> builder.children(entities));
      assertThrows(IllegalArgumentException.class, () -> builder.ep1(entities));
    }
    // A null entity collection is refused as well.
    assertThrows(IllegalArgumentException.class, () -> builder.ep2(null));
  }

  @Test
  public void validateRefusesEachMissingPart() {
    Relation valid = dataFlow();
    // Each clone breaks one part: empty or null ids, a missing type, source type or run id, or
    // unlinked ids on a relation not marked unlinked.
    List<Relation> invalid = ImmutableList.of(
        valid.cloneBuilder().ep1Ids(Collections.emptySet()).build(),
        valid.cloneBuilder().ep2Ids(null).build(),
        valid.cloneBuilder().ep1Type(null).build(),
        valid.cloneBuilder().ep1SourceType(null).build(),
        valid.cloneBuilder().ep2SourceType(null).build(),
        valid.cloneBuilder().extractorRunId(null).build(),
        valid.cloneBuilder().unlinkedEp1Ids(ImmutableSet.of("x")).build(),
        valid.cloneBuilder().unlinkedEp2Ids(ImmutableSet.of("y")).build());
    for (Relation relation : invalid) {
      assertThrows(IllegalStateException.class, relation::validate);
    }
    // Id 0 is refused by build itself, not by validate.
    assertThrows(IllegalStateException.class, () -> valid.cloneBuilder().id(0).build());

    // Once it is marked unlinked and given unlinked ep1 ids, the relation needs neither ep1 ids
    // nor an ep1 type.
    valid.cloneBuilder().isUnlinked(true).ep1Type(null).ep1Ids(null)
        .unlinkedEp1Ids(ImmutableSet.of("x")).build().validate();
    // The original still validates, so none of the clones changed it.
    valid.validate();
  }

  @Test
  public void clonedBuilderKeepsTheRelationAndLeavesItUntouched() {
    DataFlowRelation original = (DataFlowRelation) dataFlow();
    DataFlowRelation copy = (DataFlowRelation) original.cloneBuilder().build();
    // A clone built without changes equals the original and keeps its endpoints and run id.
    assertEquals(original, copy);
    assertEquals(ids(1L), ids(original.getSources()));
    assertEquals(ids(1L), ids(copy.getSources()));
    assertEquals("run", copy.getExtractorRunId());

    DataFlowRelation.Builder<?> builder = original.cloneBuilder();
    // Changing the source id and id on the cloned builder leaves the original's sources at 1.
    builder.sourceId(7L).id(11);
    assertEquals(ids(1L), ids(original.getSources()));
    assertNotEquals(original, builder.build());
  }

  @Test
  public void lookUpsByRoleHandleEmptyAndSeveralIds() {
    Relation relation = DataFlowRelation.builder().sourceIds(ImmutableList.of(1L, 2L))
        .unlinkedSourceId("a").unlinkedTargetIds(ImmutableList.of("a", "b")).id(1).build();
    // Two source ids give no single answer and raise IllegalArgumentException; with no target ids
    // the single look-up raises NoSuchElementException, while the collection form returns an empty
    // collection.
    assertThrows(IllegalArgumentException.class,
        () -> relation.getEndPointId(RelationshipRole.SOURCE));
    assertThrows(NoSuchElementException.class,
        () -> relation.getEndPointId(RelationshipRole.TARGET));
    assertTrue(relation.getEndPointIds(RelationshipRole.TARGET).isEmpty());
    assertEquals("a", relation.getUnlinkedEndPointId(RelationshipRole.SOURCE));
    // The unlinked ids of both sides are gathered into one set, so a, which is given on both
    // sides, appears once.
    assertEquals(ImmutableSet.of("a", "b"), relation.getUnlinkedEndPointIds());
  }
}

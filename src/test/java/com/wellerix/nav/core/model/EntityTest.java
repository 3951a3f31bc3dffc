/*
 * Exercises Entity through CustomEntity and a few other subclasses: reflective property reads,
 * managed and technical property maps, source and entity types taken from the Searchable
 * annotation, parent paths, identity-based equality, and the input, output and error-code lists of
 * OperationExecution. Each test builds its own entities, so no state is shared between tests.
 */
package com.wellerix.nav.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.wellerix.nav.core.annotations.Searchable;
import com.wellerix.nav.utils.PropertyEnum;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class EntityTest {

  private static CustomEntity entity(String identity) {
    CustomEntity entity = new CustomEntity();
    entity.setIdentity(identity);
    return entity;
  }

  @Test
  public void propertiesAreReadThroughTheCallersPropertyEnum() throws Exception {
    CustomEntity entity = entity("e1");
    entity.setType(EntityType.TABLE);
    entity.setName("orders");
    // Each PropertyEnum is a lambda that names the getter get invokes; the type enum comes back as
    // the String TABLE.
    PropertyEnum type = () -> "getType";
    PropertyEnum name = () -> "getName";

    assertEquals("TABLE", entity.get(type, String.class));
    assertEquals("orders", entity.get(name, String.class));
    // An entity with no type set gives null rather than failing.
    assertNull(new GenericEntity().get(type, String.class));
    // A getter name with no matching method raises NoSuchMethodException, which is why this test
    // declares throws Exception.
    assertThrows(NoSuchMethodException.class, () -> entity.get(() -> "getMissing", String.class));
  }

  @Test
  public void managedPropertiesAreReadByNamespaceAndName() {
    CustomEntity entity = entity("e1");
    // With no custom properties set the lookup gives null; once they are set it reads the
    // namespace's inner map, and an unknown name or namespace still gives null.
    assertNull(entity.getManagedProperty("ns", "p"));
    entity.setCustomProperties(ImmutableMap.of("ns", ImmutableMap.<String, Object>of("p", 5)));
    assertEquals(5, entity.getManagedProperty("ns", "p"));
    assertNull(entity.getManagedProperty("ns", "q"));
    assertNull(entity.getManagedProperty("other", "p"));
  }

  /**
   * Two source types on the annotation leave getSourceType with no single answer, so it throws
   * IllegalStateException.
   */
  @Searchable(type = "two", sourceTypes = {SourceType.HDFS, SourceType.HIVE})
  static class TwoSources extends Entity {
    @Override
    public EntityType getType() {
      return EntityType.FILE;
    }
  }

  @Test
  public void searchableGivesSourceTypeAndInternalType() {
    assertEquals(SourceType.CLUSTER, new ClusterInstance().getSourceType());
    assertThrows(IllegalStateException.class, () -> new TwoSources().getSourceType());
    // The instance method and the static form for a class both give the lower-case internal type
    // name.
    assertEquals("custom", new CustomEntity().getEntityType());
    assertEquals("cluster_instance", Entity.getEntityType(ClusterInstance.class));
  }

  @Test
  public void parentPathJoinsItsParts() {
    CustomEntity entity = entity("e1");
    // The parts are joined with slashes behind a leading slash, so db and tbl give /db/tbl, and no
    // parts give just /.
    entity.createParentPath("db", "tbl");
    assertEquals("/db/tbl", entity.getParentPath());
    entity.createParentPath();
    assertEquals("/", entity.getParentPath());
  }

  @Test
  public void technicalPropertiesAreSetAndMerged() {
    CustomEntity entity = entity("e1");
    // Adding null to an unset map leaves it null.
    entity.addTechnicalProperties(null);
    assertNull(entity.getTechnicalProperties());

    entity.setTechnicalProperties(new HashMap<>(ImmutableMap.of("a", "1", "b", "2")));
    // Merging overwrites the existing value for b, so 2 becomes 3, keeps a and adds c.
    entity.addTechnicalProperties(ImmutableMap.of("b", "3", "c", "4"));
    assertEquals(ImmutableMap.of("a", "1", "b", "3", "c", "4"), entity.getTechnicalProperties());

    CustomEntity fresh = entity("e2");
    // On an entity with no map yet, adding creates one that holds the given entries.
    fresh.addTechnicalProperties(ImmutableMap.of("x", "y"));
    assertEquals(ImmutableMap.of("x", "y"), fresh.getTechnicalProperties());
  }

  @Test
  public void equalityAndHashFollowIdentity() {
    // Entities with the same identity but different names compare equal and share a hash; a
    // different identity does not compare equal.
    CustomEntity first = entity("same");
    first.setName("one");
    CustomEntity second = entity("same");
    second.setName("two");
    assertEquals(first, second);
    assertEquals(first.hashCode(), second.hashCode());
    assertNotEquals(first, entity("other"));
  }

  @Test
  public void customEntityCapsQueryTextAndFallsBackForItsParentId() {
    CustomEntity entity = entity("e1");
    // 40000 characters are cut to 32766, and null is stored as null.
    entity.setQueryText("q".repeat(40000));
    assertEquals(32766, entity.getQueryText().length());
    entity.setQueryText(null);
    assertNull(entity.getQueryText());

    // With neither an explicit id nor a getter the parent id is null; the getter then supplies 7,
    // and an explicit 42 takes precedence over it.
    assertNull(entity.getFirstClassParentId());
    entity.setFirstClassParentIdGetter(() -> 7L);
    assertEquals(Long.valueOf(7), entity.getFirstClassParentId());
    entity.setFirstClassParentId(42L);
    assertEquals(Long.valueOf(42), entity.getFirstClassParentId());
  }

  @Test
  public void operationExecutionAppendsInputsOutputsAndKeepsEachErrorCodeOnce() {
    // An empty anonymous subclass supplies the instance under test.
    OperationExecution execution = new OperationExecution() {
    };
    execution.addInputs(ImmutableList.of("a"));
    execution.addInputs(ImmutableList.of("b", "a"));
    execution.addOutputs(ImmutableList.of("c"));
    execution.addOutputs(ImmutableList.of("d"));
    execution.addErrorCode("E1");
    execution.addErrorCode("E2");
    execution.addErrorCode("E1");

    // Inputs and outputs keep every appended value in order, duplicates included, while E1 is kept
    // only once among the error codes, in first-added order.
    assertEquals(ImmutableList.of("a", "b", "a"), execution.getInputs());
    assertEquals(ImmutableList.of("c", "d"), execution.getOutputs());
    assertEquals(ImmutableList.of("E1", "E2"), ImmutableList.copyOf(execution.getErrorCodes()));
  }
}

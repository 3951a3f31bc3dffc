/*
 * Pins down the SchemaField constants behind the search index and how model classes refer to them.
 * It covers how each constant's index name is formed, and the Java type, multi-value flag,
 * internal flag and entity, relation or common kind each carries. It also checks the Field and
 * Searchable annotations that tie getters and classes to those constants.
 */
package com.wellerix.nav.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellerix.nav.core.annotations.Field;
import com.wellerix.nav.core.annotations.Searchable;
import com.wellerix.nav.core.model.ClusterInstance;
import com.wellerix.nav.core.model.CustomEntity;
import com.wellerix.nav.core.model.Relation;
import com.wellerix.nav.core.model.SourceType;

import org.junit.Test;

public class SchemaFieldTest {

  @Test
  public void fieldNamesAreDerivedOrShared() {
    // The expected names are the constant names in lower camel case, so SOURCE_EXTRACT_ITERATION
    // becomes sourceExtractIteration and EP1_IDS becomes ep1Ids.
    assertEquals("sourceExtractIteration", SchemaField.SOURCE_EXTRACT_ITERATION.getFieldName());
    assertEquals("ep1Ids", SchemaField.EP1_IDS.getFieldName());
    // _VERSION_ keeps its name exactly as written.
    assertEquals("_version_", SchemaField._VERSION_.getFieldName());
    assertEquals("type", SchemaField.TYPE.getFieldName());
    // Two constants may share one index name: TYPE and RELATION_TYPE both give type.
    assertEquals("type", SchemaField.RELATION_TYPE.getFieldName());
  }

  @Test
  public void fieldsCarryTypeFlagsAndKind() {
    assertEquals(Relation.RelationshipType.class, SchemaField.RELATION_TYPE.getType());
    assertTrue(SchemaField.TAGS.isMultiValued());
    assertTrue(SchemaField.TAGS.isInternal());
    assertEquals(SchemaField.FieldType.COMMON, SchemaField.TAGS.getFieldType());
    assertFalse(SchemaField.NAME.isMultiValued());
    assertFalse(SchemaField.NAME.isInternal());
    assertEquals(SchemaField.FieldType.ENTITY, SchemaField.NAME.getFieldType());
    assertEquals(SchemaField.FieldType.RELATION, SchemaField.ENDPOINT1_IDS.getFieldType());
  }

  @Test
  public void gettersAndClassesAreAnnotatedForTheIndex() throws Exception {
    // The annotation on a getter names the SchemaField it fills and separately carries its own
    // name string, here INDEX.
    Field field = CustomEntity.class.getMethod("getFieldIndex").getAnnotation(Field.class);
    assertEquals(SchemaField.FIELD_INDEX, field.value());
    assertEquals("INDEX", field.name());
    // getSize is tagged by type, using the SIZE constant declared on the annotation itself.
    assertEquals(Field.SIZE,
        CustomEntity.class.getMethod("getSize").getAnnotation(Field.class).type());
    // Searchable on a class gives its index type string and the source types listed for it, here
    // the single CLUSTER.
    Searchable searchable = ClusterInstance.class.getAnnotation(Searchable.class);
    assertEquals("cluster_instance", searchable.type());
    assertArrayEquals(new SourceType[] {SourceType.CLUSTER}, searchable.sourceTypes());
  }
}

/*
 * Catalogues the schema fields the application uses. Each constant records the Java class of its
 * values, whether it is multi-valued, whether it is internal, whether it belongs to entities,
 * relations or both (COMMON), and its field name. Constants pick one of four chained constructors,
 * and the shorter forms fill in defaults. The field name is derived from the constant's name by
 * formatFieldName unless one is passed explicitly, as RELATION_TYPE does to share TYPE's name.
 */
package com.wellerix.nav.search;

import com.wellerix.nav.core.model.CompressionType;
import com.wellerix.nav.core.model.DatasetType;
import com.wellerix.nav.core.model.DeploymentType;
import com.wellerix.nav.core.model.EntityType;
import com.wellerix.nav.core.model.FileFormat;
import com.wellerix.nav.core.model.Relation;
import com.wellerix.nav.core.model.SourceType;
import com.wellerix.nav.extractors.model.EngineType;

import java.util.Locale;

import org.joda.time.Instant;
import org.springframework.util.StringUtils;

/**
 * Enum with all the schema fields that might be useful within the application.
 */
public enum SchemaField {

  // Common fields
  IDENTITY(String.class, false, true, FieldType.COMMON),
  ID(Long.class, false, true, FieldType.COMMON), // Internal ID
  FIRST_CLASS_PARENT_IDENTITY(String.class, false, true),
  FIRST_CLASS_PARENT_ID(Long.class, false, true),
  INTERNAL_TYPE(String.class, false, true),
  /**
   * Special-cased in formatFieldName, so its field name is _version_; the generic path would split
   * it into an empty part and VERSION and yield Version.
   */
  _VERSION_(Long.class, false, true, FieldType.COMMON),
  BOOST(Float.class, false, true),

  META_CLASS_NAME(String.class, false, false, FieldType.ENTITY), // _class_name in index
  NAMESPACE(String.class, false, false, FieldType.COMMON),
  /**
   * TYPE's field name, type, is reused by RELATION_TYPE, so getFieldName is not unique across
   * constants. TYPE defaults to ENTITY and is not internal, while RELATION_TYPE is RELATION and
   * internal.
   */
  TYPE(EntityType.class, false, false), // when we want EntityTypes;
  
  // shares the field name of TYPE, so TYPE must be declared first
  RELATION_TYPE(Relation.RelationshipType.class, false, true, FieldType.RELATION,TYPE.getFieldName()), 
  SEARCHABLE_TYPE(EntityType.class, false, true), // when we want to search on EntityTypes

  NAME(String.class, false),
  /**
   * The searchable variant is marked internal while NAME itself is not.
   */
  SEARCHABLE_NAME(String.class, false, true),
  ORIGINAL_NAME(String.class, false),
  SEARCHABLE_ORIGINAL_NAME(String.class, false, true),
  DESCRIPTION(String.class, false, true),
  ORIGINAL_DESCRIPTION(String.class, false),
  /**
   * Multi-valued, internal and COMMON, so it applies to both entities and relations; its field
   * name is tags.
   */
  TAGS(String.class, true, true, FieldType.COMMON),
  SEARCHABLE_TAGS(String.class, true, true),
  OWNER(String.class, false),
  SEARCHABLE_OWNER(String.class, false, true),
  PRINCIPAL(String.class, false),
  SEARCHABLE_PRINCIPAL(String.class, false, true),
  USER(String.class, false),
  GROUP(String.class, false),
  DELETED(Boolean.class, false),
  // on each ArchiverEntity
  SOURCE_ID(String.class, false, false), 
  /**
   * SOURCE_ID holds a String and SRC_ID a Long. Pairs further down follow the same split, e.g.
   * ENDPOINT1_IDS with EP1_IDS and PROPAGATOR_ID with PROPAGTR_ID.
   */
  SRC_ID(Long.class, false, false),
  SOURCE_TYPE(SourceType.class, false, false),
  DELETE_TIME(Long.class, false),
  EXTRACTOR_RUN_ID(String.class, false, false, FieldType.COMMON),
  SOURCE_EXTRACT_ITERATION(Long.class, false),
  USER_ENTITY(Boolean.class, false),
  CLUSTER_NAME(String.class, false),
  SOURCE_URL(String.class, false),
  SOURCE_TEMPLATE(Boolean.class, false),
  /**
   * Derived field name example: HMS, DB, HOST become hmsDbHost.
   */
  HMS_DB_HOST(String.class, false),
  HMS_DB_NAME(String.class, false),
  HMS_DB_PORT(String.class, false),
  HMS_DB_USER(String.class, false),
  
  /**
   * Timestamps use Joda Instant as their value class.
   */
  CREATED(Instant.class, false), 
  LAST_ACCESSED(Instant.class, false),
  LAST_MODIFIED(Instant.class, false),
  STARTED(Instant.class, false),
  ENDED(Instant.class, false),
  INPUT_FORMAT(String.class, false),
  OUTPUT_FORMAT(String.class, false), 

  WF_IDS(String.class, true),// on Actions, used during input/output id resolution
  
  /**
   * Multi-valued Long counterpart of the String WF_IDS above.
   */
  WORKFLOW_IDS(Long.class, true), 
  
  INPUTS(String.class, true, false), // on HDFS_RESOURCE
  OUTPUTS(String.class, true, false), // on HDFS_RESOURCE
  WF_INST_ID(String.class, false), // on ProcessExecutions, to link ProcessStarts
  WORKFLOW_INST_ID(Long.class, false),
  ENGINE_TYPE(EngineType.class, false, false), // on PROCESS_START
  /**
   * Multi-valued, so a single action execution can carry several error codes.
   */
  ERROR_CODES(String.class, true, false), // on WF_ACTION_EXECUTION, "code -> message"

  // fs/hdfs/s3/blob
  FILE_SYSTEM_PATH(String.class, false), // fs_path
  PARENT_PATH(String.class, false), 
  ELEMENT_PATH(String.class, false),
  MIME_TYPE(String.class, false),
  SEARCHABLE_MIME_TYPE(String.class, false, true),
  PERMISSIONS(String.class, false),
  SIZE(Long.class, false),
  COMPRESSED(Boolean.class, false),
  /**
   * Two-argument form, so it is neither internal nor anything but ENTITY.
   */
  REPLICATION_COUNT(Long.class, false), // HDFS_FILE
  BLOCK_SIZE(Long.class, false), // HDFS_FILE
  EZ_KEY_NAME(String.class, false),
  DATASET_TYPE(DatasetType.class, false),
  COMPRESSION_TYPE(CompressionType.class, false),

  PARTITION_TYPE(String.class, true),// PARTITION_TYPE_VALUE
  FILE_FORMAT(FileFormat.class, false),

  SCHEMA_NAME(String.class, false), // field_schema/AvroField
  SCHEMA_NAMESPACE(String.class, false),
  SCHEMA_ALIASES(String.class, true),

  // field_schema/AvroField#TYPE
  FULL_DATA_TYPE(String.class, false),

  // MR_TASK_EXECUTION
  // mr_task_start
  JOB_ID(String.class, false), // EXECUTION and START
  /**
   * Internal, unlike JOB_ID; its field name is searchableJobId.
   */
  SEARCHABLE_JOB_ID(String.class, false, true), // searchable notanalyzed job_id
  MAPPER(String.class, false), // START
  OUTPUT_KEY(String.class, false), // START
  OUTPUT_VALUE(String.class, false), // START
  REDUCER(String.class, false), // START
  INPUT_RECURSIVE(Boolean.class, false), //START

  QUERY_TEXT(String.class, false), // SQL_PROCESS_START
  QUERY_HASH(String.class, false), // SQL_PROCESS_START

  UNPARSED(Boolean.class, false), // hive entities

  DATA_TYPE(String.class, false),
  SER_DE_LIB_NAME(String.class, false), // SERIALIZER_DESERIALIZER
  SER_DE_NAME(String.class, false), // SERIALIZER_DESERIALIZER
  CLUSTERED_BY_COL_NAMES(String.class, true), // HIVE_DIRECTORY, HIVE_VIEW
  SORT_BY_COL_NAMES(String.class, true), // HIVE_DIRECTORY, HIVE_VIEW
  PARTITION_COL_NAMES(String.class, true),

  LAST_MODIFIED_BY(String.class, false), // PARTITION
  PARTITION_COL_VALUES(String.class, true), // PARTITION_TYPE_VALUE

  FIELD_INDEX(Long.class, false),

  // operationExecution
  OPERATION_TYPE(String.class, false),

  // operation
  LOGICAL_PLAN_HASHES(String.class, true),

  //scriptExecution
  SCRIPT_ID(String.class, false),

  /**
   * Plain ENTITY string field named status.
   */
  STATUS(String.class, false),

  //sqoop import
  DB_URL(String.class, false),
  DB_USER(String.class, false),
  DB_TABLE(String.class, false),
  DB_WHERE(String.class, false),
  DB_COLUMN_EXPRESSION(String.class, false),

  // impala_execution
  IMPALA_VERSION(String.class, false),

  SUB_OPERATION_INDEX(Long.class, false),

  // aws
  REGION(String.class, false),
  BUCKET_NAME(String.class, false),
  ETAG(String.class, false),
  STORAGE_CLASS(String.class, false),
  SEQUENCER(String.class, false),
  OWNER_ID(String.class, false),
  VERSION_ID(String.class, false),  // S3 ObjectHeaderMetadata versionid
  ENCRYPTION(String.class, false),  // AWSS3BucketObjectMetadata

  // embedded_entity on client_capability
  IMPLICIT(Boolean.class, false),
  DEPTH(Long.class, false),

  // altus //
  DEPLOYMENT_TYPE(DeploymentType.class, false),
  ENVIRONMENT_NAME(String.class, false),
  ALTUS_ENV_CRN(String.class, false),
  ALTUS_CLUSTER_CRN(String.class, false),
  ALTUS_CLUSTER_TYPE(String.class, false),
  ALTUS_WORKER_INSTANCE_TYPE(String.class, false),
  ALTUS_COMPUTE_WORKER_INSTANCE_TYPE(String.class, false),
  ALTUS_AWS_REGION(String.class, false),

  // cloudera manager
  CLUSTER_UUID(String.class, false),

  // relations
  PARTIAL(Boolean.class, false, true, FieldType.RELATION),
  ENDPOINT1_TYPE(EntityType.class, false, true, FieldType.RELATION),
  ENDPOINT1_IDS(String.class, true, true, FieldType.RELATION),
  /**
   * Derived field name is ep1Ids; the digit stays with its part because only underscores split the
   * name.
   */
  EP1_IDS(Long.class, true, true, FieldType.RELATION),
  ENDPOINT2_TYPE(EntityType.class, false, true, FieldType.RELATION),
  ENDPOINT2_IDS(String.class, true, true, FieldType.RELATION),
  EP2_IDS(Long.class, true, true, FieldType.RELATION),
  ENDPOINT1_SOURCE_TYPE(SourceType.class, false, true, FieldType.RELATION),
  ENDPOINT2_SOURCE_TYPE(SourceType.class, false, true, FieldType.RELATION),
  ENDPOINT1_SOURCE_ID(String.class, false, true, FieldType.RELATION),
  EP1_SOURCE_ID(Long.class, false, true, FieldType.RELATION),
  ENDPOINT2_SOURCE_ID(String.class, false, true, FieldType.RELATION),
  EP2_SOURCE_ID(Long.class, false, true, FieldType.RELATION),
  UNLINKED(Boolean.class, false, true, FieldType.RELATION),
  PROPAGATABLE(Boolean.class, false, true, FieldType.RELATION),
  PROPAGATOR_ID(String.class, false, true, FieldType.RELATION),
  /**
   * Field name is derived as propagtrId, exactly as the constant is spelled.
   */
  PROPAGTR_ID(Long.class, false, true, FieldType.RELATION),
  USER_SPECIFIED(Boolean.class, false, true, FieldType.RELATION),
  /**
   * Every constant from PARTIAL to here is FieldType.RELATION, and all except this last one are
   * internal.
   */
  OPERATION_END_TIME(Long.class, false, false, FieldType.RELATION);

  /**
   * Java class of the field's values.
   */
  private final Class<?> type;
  private final boolean multiValued; 
  private final boolean internal;
  private final FieldType fieldType;
  /**
   * Never null after construction, because the constructor falls back to the derived name.
   */
  private final String fieldName;

  /**
   * Which kind of record a field applies to; constants that pass none default to ENTITY.
   */
  public enum FieldType {
    RELATION, ENTITY, COMMON
  };

  /**
   * Each shorter constructor delegates to the next with one default added: internal false, then
   * FieldType.ENTITY, then a null field name.
   */
  SchemaField(Class<?> type, boolean multiValued) {
    this(type, multiValued, false);
  }

  SchemaField(Class<?> type, boolean multiValued, boolean internal) {
    this(type, multiValued, internal, FieldType.ENTITY);
  }

  SchemaField(Class<?> type, boolean multiValued, boolean internal, FieldType fieldType) {
    this(type, multiValued, internal, fieldType, null);
  }

  /**
   * name() is already usable here, which is what lets the field name be derived. Constants are
   * built in declaration order, which is why RELATION_TYPE can read TYPE.getFieldName().
   */
  SchemaField(Class<?> type, boolean multiValued, boolean internal, FieldType fieldType,
      String fieldName) {
    this.type = type;
    this.multiValued = multiValued;
    this.internal = internal;
    this.fieldType = fieldType;
    // An empty string is treated like null, so it also triggers derivation.
    this.fieldName = (StringUtils.isEmpty(fieldName) ? formatFieldName(this.name()) : fieldName);
  }

  public String getFieldName() {
    return fieldName;
  }

  public Class<?> getType() {
    return type;
  }

  public boolean isMultiValued() {
    return multiValued;
  }

  public boolean isInternal() {
    return internal;
  }

  public FieldType getFieldType() {
    return fieldType;
  }

  /**
   * Converts an upper snake-case constant name to lower camel case: the first part is lowercased,
   * and each later part is capitalized and the rest of it lowercased. For example,
   * ENDPOINT1_SOURCE_TYPE becomes endpoint1SourceType.
   */
  private static String formatFieldName(String name) {
    String formattedName;
    // Without this branch the leading underscore would produce an empty first part, so the result
    // would lose its underscores.
    if ("_VERSION_".equals(name)) {
      formattedName = name.toLowerCase(Locale.US);
    } else {
      // split drops trailing empty parts but keeps inner ones. A doubled underscore would give an
      // empty part, on which substring(0, 1) throws and class initialization fails.
      String[] nameParts = name.split("_");

      // For a one-part name such as ID the loop never runs and the result is id.
      StringBuilder formattedNameBuilder = new StringBuilder(nameParts[0].toLowerCase(Locale.US));

      for (int i = 1; i < nameParts.length; i++) {
        String namePart = nameParts[i];
        formattedNameBuilder.append(namePart.substring(0, 1).toUpperCase(Locale.US));
        formattedNameBuilder.append(namePart.substring(1).toLowerCase(Locale.US));
      }

      formattedName = formattedNameBuilder.toString();
    }

    return formattedName;
  }
}

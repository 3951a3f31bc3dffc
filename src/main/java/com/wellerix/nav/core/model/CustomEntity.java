/*
 * Generic searchable entity that plugins and the SDK fill in to describe entities without a
 * dedicated model class, so its entity type is supplied by the caller rather than fixed. Most
 * members are plain properties whose getters carry Field annotations naming the indexed
 * SchemaField; setQueryText truncates long text and getFirstClassParentId adds a lazy fallback
 * lookup. Instances are populated through setters, and getSourceType always reports SDK.
 */
package com.wellerix.nav.core.model;

import com.wellerix.nav.core.annotations.Field;
import com.wellerix.nav.core.annotations.Searchable;
import com.wellerix.nav.search.SchemaField;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;

import java.util.Collection;

import org.joda.time.Instant;

/**
 * Plugin entity model that is modelled by the SDK/plugin to create custom entities.
 */
@Searchable(type = "custom")
public class CustomEntity extends Entity {

  /**
   * Whatever setType stored, and null until it is called.
   */
  private EntityType entityType;
  private String packageName;
  private String metaClassName;
  private String fileSystemPath;
  private String user;
  /**
   * setInputs and setOutputs keep the caller's collection reference, so later changes to that
   * collection show through the getters.
   */
  private Collection<String> inputs;
  private Collection<String> outputs;
  private Long size;
  /**
   * Indexed under FIELD_INDEX with the display name "INDEX".
   */
  private Integer fieldIndex;
  private String schemaName;
  private String dataType;
  private String jobId;
  private String queryText;
  private String status;
  private Instant started;
  private Instant ended;
  private String principal;
  private FileFormat fileFormat;
  private CompressionType compressionType;
  private Long blockSize;
  private Integer replicationCount;
  private String owner;
  /**
   * Consulted by getFirstClassParentId only when the base entity has no parent id; null disables
   * the fallback.
   */
  private Supplier<Long> firstClassParentIdGetter;

  /**
   * Overrides the base getter and indexes the package name as NAMESPACE.
   */
  @Override
  @Field(SchemaField.NAMESPACE)
  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  @Override
  public EntityType getType() {
    return entityType;
  }

  public void setType(EntityType entityType) {
    this.entityType = entityType;
  }

  @Override
  public SourceType getSourceType() {
    // Constant regardless of entity type or other state.
    return SourceType.SDK;
  }

  @Field(SchemaField.FILE_SYSTEM_PATH)
  public String getFileSystemPath() {
    return fileSystemPath;
  }

  public void setFileSystemPath(String fileSystemPath) {
    this.fileSystemPath = fileSystemPath;
  }

  @Field(SchemaField.USER)
  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = user;
  }

  @Field(SchemaField.INPUTS)
  public Collection<String> getInputs() {
    return inputs;
  }

  public void setInputs(Collection<String> inputs) {
    this.inputs = inputs;
  }

  @Field(SchemaField.OUTPUTS)
  public Collection<String> getOutputs() {
    return outputs;
  }

  public void setOutputs(Collection<String> outputs) {
    this.outputs = outputs;
  }

  /**
   * type = Field.SIZE marks the Long for indexing as a file size.
   */
  @Field(value = SchemaField.SIZE, type = Field.SIZE)
  public Long getSize() {
    return size;
  }
  
  public void setSize(Long size) {
    this.size = size;
  }

  @Field(SchemaField.SCHEMA_NAME)
  public String getSchemaName() {
    return schemaName;
  }

  public void setSchemaName(String schemaName) {
    this.schemaName = schemaName;
  }

  @Field(SchemaField.DATA_TYPE)
  public String getDataType() {
    return dataType;
  }

  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  @Field(SchemaField.JOB_ID)
  public String getJobId() {
    return jobId;
  }

  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  @Field(SchemaField.QUERY_TEXT)
  public String getQueryText() {
    return queryText;
  }

  public void setQueryText(String queryText) {
    // Caps stored text at 32766 characters: a 40000-character query keeps its first 32766
    // characters. nullToEmpty guards only the length check, so a null query is stored as null, not
    // as an empty string.
    final int MAX_TERM_LENGTH = 32766;
    this.queryText =
        Strings.nullToEmpty(queryText).length() > MAX_TERM_LENGTH 
        ? queryText.substring(0, MAX_TERM_LENGTH)
        : queryText;
  }

  /**
   * name = "INDEX" gives a display name different from the SchemaField value.
   */
  @Field(value = SchemaField.FIELD_INDEX, name = "INDEX")
  public Integer getFieldIndex() {
    return fieldIndex;
  }

  public void setFieldIndex(Integer fieldIndex) {
    this.fieldIndex = fieldIndex;
  }

  @Field(SchemaField.STATUS)
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  @Field(SchemaField.STARTED)
  public Instant getStarted() {
    return started;
  }

  public void setStarted(Instant started) {
    this.started = started;
  }

  /**
   * Unlike ClusterInstance, started and ended carry no DATE type in their Field annotations.
   */
  @Field(SchemaField.ENDED)
  public Instant getEnded() {
    return ended;
  }

  public void setEnded(Instant ended) {
    this.ended = ended;
  }

  @Field(SchemaField.PRINCIPAL)
  public String getPrincipal() {
    return principal;
  }

  public void setPrincipal(String principal) {
    this.principal = principal;
  }

  @Field(SchemaField.FILE_FORMAT)
  public FileFormat getFileFormat() {
    return fileFormat;
  }

  public void setFileFormat(FileFormat fileFormat) {
    this.fileFormat = fileFormat;
  }

  @Field(SchemaField.COMPRESSION_TYPE)
  public CompressionType getCompressionType() {
    return compressionType;
  }

  public void setCompressionType(CompressionType compressionType) {
    this.compressionType = compressionType;
  }
  
  public void setBlockSize(Long blockSize) {
    this.blockSize = blockSize;
  }

  /**
   * Indexed as a size, like getSize.
   */
  @Field(value = SchemaField.BLOCK_SIZE, type = Field.SIZE)
  public Long getBlockSize() {
    return blockSize;
  }
  
  public void setReplicationCount(Integer replicationCount) {
    this.replicationCount = replicationCount;
  }

  @Field(value = SchemaField.REPLICATION_COUNT, type = Field.SIZE)
  public Integer getReplicationCount() {
    return replicationCount;
  }

  /**
   * Overrides the base getter with the value set through setMetaClassName.
   */
  @Override
  @Field(SchemaField.META_CLASS_NAME)
  public String getMetaClassName() {
    return metaClassName;
  }

  public void setMetaClassName(String metaClassName) {
    this.metaClassName = metaClassName;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }
  
  /**
   * Unlike ClusterInstance.getOwner, this getter has no Field annotation.
   */
  public String getOwner() {
    return owner;
  }
  
  /**
   * The supplier is called again on every getFirstClassParentId while the base value stays null;
   * nothing is cached.
   */
  public void setFirstClassParentIdGetter(Supplier<Long> parentIdGetter) {
    firstClassParentIdGetter = parentIdGetter;
  }
  
  @Override
  public Long getFirstClassParentId() {
    // Fall back to a live lookup of the first class parent ID
    // when the entity has none set
    Long parentId = super.getFirstClassParentId();
    // Example: a base id of 42 returns 42 without calling the supplier; a null base id with no
    // supplier returns null.
    return parentId != null ? parentId 
        : (firstClassParentIdGetter != null ? firstClassParentIdGetter.get() : null);
  }
}

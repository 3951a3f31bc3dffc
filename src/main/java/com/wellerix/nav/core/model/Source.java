/*
 * Represents a source as an Entity with cluster name, URL, source type, extraction iteration,
 * template flag and HMS database connection settings, all exposed as bean properties. Getters
 * marked @Field bind each value to a SchemaField. The entity type is always SOURCE and it reports
 * no source id of its own. The test constructor derives the identity through a SourceIdGenerator
 * and delegates to the main constructor, which stores the service name as the original name.
 */
package com.wellerix.nav.core.model;

import com.wellerix.nav.core.annotations.Field;
import com.wellerix.nav.core.annotations.Searchable;
import com.wellerix.nav.search.SchemaField;
import com.google.common.annotations.VisibleForTesting;

@Searchable(type = Source.TYPE)
public class Source extends Entity {
  public static final String TYPE = "source";

  private String clusterName;
  private String sourceUrl;
  private SourceType sourceType;
  /**
   * Boxed, so it stays null until set, as does sourceTemplate below.
   */
  private Long sourceExtractIteration;
  private Boolean sourceTemplate;

  private String hmsDbHost;
  private String hmsDbName;
  private String hmsDbPort;
  private String hmsDbUser;

  /**
   * Leaves every field null for bean-style population through the setters.
   */
  public Source() {
    // Required for bean construction
  }

  @VisibleForTesting
  public Source(Long id, String clusterName, String clusterInstanceIdentity,
      String serviceName, String sourceUrl,
      SourceType sourceType,
      SourceIdGenerator sourceIdGenerator) {
    // The identity comes from the cluster instance identity and the service name. The service name
    // is used twice, once for the identity and once as the original name.
    this(
        sourceIdGenerator.generateSourceIdentityInternal(clusterInstanceIdentity, serviceName),
        id,
        clusterName,
        serviceName,
        sourceUrl,
        sourceType);
  }

  public Source(String identity, long id, String clusterName, String serviceName,
      String sourceUrl, SourceType sourceType) {
    super(identity, id, null);
    this.clusterName = clusterName;
    this.sourceUrl = sourceUrl;
    this.sourceType = sourceType;
    // The service name has no field of its own; it is kept only as the entity's original name.
    setOriginalName(serviceName);
  }

  @Override
  public EntityType getType() {
    return EntityType.SOURCE;
  }

  @Override
  public Long getSourceId() {
    // Always null, so Relation.Builder.ep1/ep2 copy a null source id. Two or more Source entities
    // in one endpoint then reach the longValue() comparison in prepEndpoint with a null.
    return null;
  }

  @Field(SchemaField.CLUSTER_NAME)
  public String getClusterName() {
    return clusterName;
  }

  public void setClusterName(String clusterName) {
    this.clusterName = clusterName;
  }

  @Field(SchemaField.SOURCE_URL)
  public String getSourceUrl() {
    return sourceUrl;
  }

  public void setSourceUrl(String sourceUrl) {
    this.sourceUrl = sourceUrl;
  }

  @Override
  @Field(SchemaField.SOURCE_TYPE)
  public SourceType getSourceType() {
    // Returns this entity's own stored field, set by the constructor or setSourceType.
    return sourceType;
  }

  public void setSourceType(SourceType sourceType) {
    this.sourceType = sourceType;
  }

  @Field(SchemaField.SOURCE_EXTRACT_ITERATION)
  public Long getSourceExtractIteration() {
    return sourceExtractIteration;
  }

  public void setSourceExtractIteration(Long sourceExtractIteration) {
    this.sourceExtractIteration = sourceExtractIteration;
  }

  @Field(SchemaField.SOURCE_TEMPLATE)
  public Boolean isSourceTemplate() {
    return sourceTemplate;
  }

  public void setSourceTemplate(Boolean sourceTemplate) {
    this.sourceTemplate = sourceTemplate;
  }

  @Field(SchemaField.HMS_DB_HOST)
  public String getHmsDbHost() {
    return hmsDbHost;
  }

  public void setHmsDbHost(String hmsDbHost) {
    this.hmsDbHost = hmsDbHost;
  }

  @Field(SchemaField.HMS_DB_NAME)
  public String getHmsDbName() {
    return hmsDbName;
  }

  public void setHmsDbName(String hmsDbName) {
    this.hmsDbName= hmsDbName;
  }

  @Field(SchemaField.HMS_DB_PORT)
  public String getHmsDbPort() {
    return hmsDbPort;
  }

  public void setHmsDbPort(String hmsDbPort) {
    this.hmsDbPort = hmsDbPort;
  }

  @Field(SchemaField.HMS_DB_USER)
  public String getHmsDbUser() {
    return hmsDbUser;
  }

  public void setHmsDbUser(String hmsDbUser) {
    this.hmsDbUser= hmsDbUser;
  }
}

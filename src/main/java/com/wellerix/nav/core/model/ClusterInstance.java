/*
 * Searchable entity for one instance of a cluster, holding its start and end times, owner,
 * environment and cluster identifiers, instance types and region. Each getter carries a Field
 * annotation naming the SchemaField under which its value is indexed, and the two Instant getters
 * are marked as date fields. The four-argument constructor fills the base Entity and stores the
 * given name as both original name and name; the no-argument constructor leaves every field null
 * for later population through setters.
 */
package com.wellerix.nav.core.model;

import com.wellerix.nav.core.annotations.Field;
import com.wellerix.nav.core.annotations.Searchable;
import com.wellerix.nav.search.SchemaField;

import org.joda.time.Instant;

/**
 * Metadata Plugin Entity model for Cluster Instances. This represents a single instance
 * of a Cluster.
 */
@Searchable(type = "cluster_instance",
    sourceTypes = SourceType.CLUSTER,
    entityTypes = EntityType.CLUSTER_INSTANCE,
    displayName = "Cluster Instance",
    description = "A representation of a cluster")
public class ClusterInstance extends Entity {

  /**
   * createTime and endTime are indexed as dates; endTime stays null until setEndTime is called.
   */
  private Instant createTime;
  private Instant endTime;
  /**
   * These string properties are stored exactly as given, with no format checks in the setters.
   */
  private String altusEnvCrn;
  private String altusClusterCrn;
  private String owner;
  private String altusClusterType;
  private String altusWorkerInstanceType;
  private String altusComputeWorkerInstanceType;
  private String altusAwsRegion;
  /**
   * Set by the four-argument constructor and indexed under CLUSTER_UUID.
   */
  private String clusterUuid;

  /**
   * Lets an instance be built empty and filled through setters; getType still reports
   * CLUSTER_INSTANCE.
   */
  public ClusterInstance() {
  }

  /**
   * Creates a new Cluster Instance
   *
   * @param identity the unique identity
   * @param id the Long id
   * @param originalName the cluster instance name
   * @param clusterUuid the cluster instance uuid
   */
  public ClusterInstance(String identity, Long id, String originalName, String clusterUuid) {
    // The third base argument is passed as null, as ClusterTemplate also does.
    super(identity, id, null);
    // The given name is stored as both the original name and the name.
    this.setOriginalName(originalName);
    this.setName(originalName);
    this.setClusterUuid(clusterUuid);
  }

  @Override
  public EntityType getType() {
    // Fixed regardless of how the instance was built, matching the entityTypes of the Searchable
    // annotation.
    return EntityType.CLUSTER_INSTANCE;
  }

  /**
   * type = Field.DATE marks the Instant for indexing as a date instead of by its Java type.
   */
  @Field(value = SchemaField.CREATED, type = Field.DATE)
  public Instant getCreateTime() {
    return this.createTime;
  }

  public void setCreateTime(Instant time) {
    this.createTime = time;
  }

  /**
   * Indexed under ENDED, the same SchemaField CustomEntity.getEnded uses.
   */
  @Field(value = SchemaField.ENDED, type = Field.DATE)
  public Instant getEndTime() {
    return this.endTime;
  }

  public void setEndTime(Instant time) {
    this.endTime = time;
  }

  @Field(SchemaField.ALTUS_ENV_CRN)
  public String getAltusEnvCrn() {
    return this.altusEnvCrn;
  }

  public void setAltusEnvCrn(String crn) {
    this.altusEnvCrn = crn;
  }

  @Field(SchemaField.ALTUS_CLUSTER_CRN)
  public String getAltusClusterCrn() {
    return this.altusClusterCrn;
  }

  public void setAltusClusterCrn(String crn) {
    this.altusClusterCrn = crn;
  }

  @Field(SchemaField.OWNER)
  public String getOwner() {
    return this.owner;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  @Field(SchemaField.ALTUS_CLUSTER_TYPE)
  public String getAltusClusterType() {
    return this.altusClusterType;
  }

  public void setAltusClusterType(String clusterType) {
    this.altusClusterType = clusterType;
  }

  @Field(SchemaField.ALTUS_WORKER_INSTANCE_TYPE)
  public String getAltusWorkerInstanceType() {
    return this.altusWorkerInstanceType;
  }

  public void setAltusWorkerInstanceType(String workerInstanceType) {
    this.altusWorkerInstanceType = workerInstanceType;
  }

  @Field(SchemaField.ALTUS_COMPUTE_WORKER_INSTANCE_TYPE)
  public String getAltusComputeWorkerInstanceType() {
    return this.altusComputeWorkerInstanceType;
  }

  public void setAltusComputeWorkerInstanceType(String computeWorkerInstanceType) {
    this.altusComputeWorkerInstanceType = computeWorkerInstanceType;
  }

  @Field(SchemaField.ALTUS_AWS_REGION)
  public String getAltusAwsRegion() {
    return this.altusAwsRegion;
  }

  public void setAltusAwsRegion(String region) {
    this.altusAwsRegion = region;
  }

  @Field(SchemaField.CLUSTER_UUID)
  public String getClusterUuid() {
    return this.clusterUuid;
  }

  public void setClusterUuid(String uuid) {
    this.clusterUuid = uuid;
  }
}

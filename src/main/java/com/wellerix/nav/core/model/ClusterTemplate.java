/*
 * Searchable entity for a cluster definition that several clusters can share, storing its
 * deployment type and an environment association. The constructor sets the base identity, then the
 * association, deployment type and name, while the no-argument constructor leaves all fields null
 * for setters.
 */
package com.wellerix.nav.core.model;

import com.wellerix.nav.core.annotations.Field;
import com.wellerix.nav.core.annotations.Searchable;
import com.wellerix.nav.search.SchemaField;

/**
 * Metadata Plugin Entity model for Cluster Templates. A cluster template represents a
 * cluster definition that can be shared between multiple clusters.
 */
@Searchable(type = "cluster_template",
    sourceTypes = SourceType.CLUSTER,
    entityTypes = EntityType.CLUSTER_TEMPLATE,
    displayName = "Cluster Template",
    description = "A template for clusters")
public class ClusterTemplate extends Entity {

  private DeploymentType deploymentType;
  private String environmentName;

  public ClusterTemplate() {
  }

  /**
   * Creates a new Cluster Template
   *
   * @param clusterName The cluster's name.
   * @param association The cluster's environment name (onpremises) or environment Crn
   *               (altus) based on deployment type.
   * @param deploymentType The deployment type of this cluster.
   */
  public ClusterTemplate(String identity, Long id, String clusterName, String association, DeploymentType deploymentType) {
    super(identity, id, null);
    // The association goes into environmentName whatever the deployment type, so readers must
    // check getDeploymentType to interpret it.
    this.setEnvironmentName(association);
    this.setDeploymentType(deploymentType);
    // clusterName is stored as both name and original name.
    this.setName(clusterName);
    this.setOriginalName(clusterName);
  }

  @Override
  public EntityType getType() {
    // Always CLUSTER_TEMPLATE, matching the entityTypes of the Searchable annotation.
    return EntityType.CLUSTER_TEMPLATE;
  }

  @Field(SchemaField.DEPLOYMENT_TYPE)
  public DeploymentType getDeploymentType() {
    return this.deploymentType;
  }

  public void setDeploymentType(DeploymentType deploymentType) {
    this.deploymentType = deploymentType;
  }

  @Field(SchemaField.ENVIRONMENT_NAME)
  public String getEnvironmentName() {
    return this.environmentName;
  }

  public void setEnvironmentName(String environmentName) {
    this.environmentName = environmentName;
  }
}

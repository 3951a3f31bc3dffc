/*
 * Abstract data schema for dataset-structured objects, fixing the entity type to DATASET and
 * adding an indexed dataset type; subclasses supply the rest.
 */
package com.wellerix.nav.core.model;

import com.wellerix.nav.core.annotations.Field;
import com.wellerix.nav.search.SchemaField;

/**
 * Represents a data schema that is associated with a dataset-structured object
 */
public abstract class Dataset extends DataSchema {
  /**
   * Null until setDatasetType is called; DatasetType currently offers only KITE.
   */
  private DatasetType datasetType;

  @Override
  public EntityType getType() {
    return EntityType.DATASET;
  }

  @Field(SchemaField.DATASET_TYPE)
  public DatasetType getDatasetType() {
    return datasetType;
  }

  public void setDatasetType(DatasetType datasetType) {
    this.datasetType = datasetType;
  }
}

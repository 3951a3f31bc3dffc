/*
 * Kinds of entity returned by getType; Entity.get hands them back as their constant names.
 */
package com.wellerix.nav.core.model;

import io.swagger.annotations.ApiModel;

@ApiModel
public enum EntityType {
  DATABASE,
  DATASET,
  DIRECTORY,
  FIELD,
  FILE,
  OPERATION,
  OPERATION_EXECUTION,
  PARTITION,
  SOURCE,
  SUB_OPERATION,
  TABLE,
  UNKNOWN,
  VIEW,
  S3BUCKET,
  CLUSTER_TEMPLATE,
  CLUSTER_INSTANCE;
}

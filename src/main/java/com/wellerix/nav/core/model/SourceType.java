/*
 * Lists the kinds of metadata source, each flagged as global or not; in the shown values only S3
 * and CLUSTER are global.
 */
package com.wellerix.nav.core.model;

import io.swagger.annotations.ApiModel;

@ApiModel
public enum SourceType {
  NONE(false),
  HDFS(false),
  HIVE(false),
  IMPALA(false),
  LOCAL(false),
  MAPREDUCE(false),
  OOZIE(false),
  PIG(false),
  S3(true),
  SDK(false),
  SPARK(false),
  SQOOP(false),
  YARN(false),
  ISILON(false),
  CLUSTER(true);

  /**
   * Fixed per constant at declaration; it cannot change at runtime.
   */
  private final boolean global;

  SourceType(boolean global) {
    this.global = global;
  }
  
  public boolean isGlobal() {
    return global;
  }
}

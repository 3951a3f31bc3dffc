/*
 * Lists the execution engines a process can run on.
 */
package com.wellerix.nav.extractors.model;

public enum EngineType {
  MR,  // MapReduce
  SPARK
}

/*
 * Seven file format constants, from AVRO through CUSTOM, carrying no data.
 */
package com.wellerix.nav.core.model;

public enum FileFormat {
  AVRO,
  PARQUET,
  CSV,
  JSON,
  XML,
  INPUTFORMAT,
  CUSTOM
}

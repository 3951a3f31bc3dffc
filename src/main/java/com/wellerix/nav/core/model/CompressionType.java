package com.wellerix.nav.core.model;

/**
 * Enum for the compression types that HDFS Files employ.
 */
public enum CompressionType { SNAPPY, BZIP2, DEFLATE, LZO, CUSTOM}

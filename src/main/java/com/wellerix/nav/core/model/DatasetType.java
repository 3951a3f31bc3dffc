package com.wellerix.nav.core.model;

/**
 * Enumeration representing the type of dataset that this schema is associated with.
 * 
 * Partitioning is not taken into account in this enumeration
 */
public enum DatasetType { KITE }

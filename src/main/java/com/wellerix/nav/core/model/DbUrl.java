package com.wellerix.nav.core.model;

/**
 * The database address of a metastore, handed to SourceIdGenerator.generateHMSSourceIdentity.
 */
public class DbUrl {
}

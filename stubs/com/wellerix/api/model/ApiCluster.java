/*
 * Stand-in for the cluster manager API's cluster, which is not to be had here. It is only the
 * parameter type of SourceIdGenerator.generateSourceIdentity; no line calls a member of it.
 */
package com.wellerix.api.model;

public class ApiCluster {
}

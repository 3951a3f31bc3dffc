package com.wellerix.nav.core.model;

import io.swagger.annotations.ApiModel;

/**
 * Enum to describe if a deployment is altus or on premises
 */
@ApiModel
public enum DeploymentType { ONPREMISES, ALTUS }

/*
 * Mutable bean that holds a service name and a flag saying whether that service is enabled for the
 * next extraction.
 */
package com.wellerix.nav.extractors.model;

public class ExtractorStatus {
  private boolean enabledForNextExtraction;
  private String serviceName;

  public boolean isEnabledForNextExtraction() {
    return enabledForNextExtraction;
  }

  public void setEnabledForNextExtraction(boolean enabledForNextExtraction) {
    this.enabledForNextExtraction = enabledForNextExtraction;
  }

  public String getServiceName() {
    return serviceName;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }
}

/*
 * Mutable bean that describes one search facet: its display position plus either a built-in
 * property name or the id of a custom property. isDefault decides which of the two applies.
 */
package com.wellerix.nav.facet.model;

public class SearchFacet {

  private int facetPosition;
  private String defaultPropertyName;
  private Long customPropertyId;

  public int getFacetPosition() {
    return facetPosition;
  }

  public void setFacetPosition(int facetPosition) {
    this.facetPosition = facetPosition;
  }

  public String getDefaultPropertyName() {
    return defaultPropertyName;
  }

  public void setDefaultPropertyName(String defaultPropertyName) {
    this.defaultPropertyName = defaultPropertyName;
  }

  public Long getCustomPropertyId() {
    return customPropertyId;
  }

  public void setCustomPropertyId(Long customPropertyId) {
    this.customPropertyId = customPropertyId;
  }

  public boolean isDefault() {
    // Only the null test on the custom id counts: a facet with both a default name and a custom id
    // is treated as custom, and one with neither is treated as default.
    return (customPropertyId == null);
  }
}

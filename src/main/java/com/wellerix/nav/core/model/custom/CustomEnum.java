/*
 * Pairs a string value with the numeric id of the property it belongs to, through plain getters
 * and setters.
 */
package com.wellerix.nav.core.model.custom;

public class CustomEnum {
  private long propertyId;
  private String val;

  public long getPropertyId() {
    return propertyId;
  }

  public void setPropertyId(long propId) {
    this.propertyId = propId;
  }

  public String getVal() {
    return val;
  }

  public void setVal(String val) {
    this.val = val;
  }
}

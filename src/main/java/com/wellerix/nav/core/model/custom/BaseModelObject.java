package com.wellerix.nav.core.model.custom;

/**
 * Common properties of the custom model objects: name, creator and creation date.
 */
public class BaseModelObject {

  private String name;
  private String creator;
  private long createdDate;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCreator() {
    return creator;
  }

  public void setCreator(String creator) {
    this.creator = creator;
  }

  public long getCreatedDate() {
    return createdDate;
  }

  public void setCreatedDate(long createdDate) {
    this.createdDate = createdDate;
  }
}

/*
 * Mutable holder for the state of an index upgrade: schema version, core name, file name, query,
 * cursor mark and operation type. Each field has a plain getter and setter with no checks.
 */
package com.wellerix.nav.upgrade;

/**
 * Encapsulates status information for upgrading indices.
 */
public class UpgradeStatus {
  /**
   * Stays 0 until setSchemaVersion is called, and the String fields stay null until set.
   */
  private int schemaVersion;
  private String coreName;
  private String fileName;
  private String query;
  private String cursorMark;
  private String operationType;

  public int getSchemaVersion() {
    return schemaVersion;
  }

  public void setSchemaVersion(int schemaVersion) {
    this.schemaVersion = schemaVersion;
  }

  public String getCoreName() {
    return coreName;
  }

  public void setCoreName(String coreName) {
    this.coreName = coreName;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public String getCursorMark() {
    return cursorMark;
  }

  public void setCursorMark(String cursorMark) {
    this.cursorMark = cursorMark;
  }

  public String getOperationType() {
    return operationType;
  }

  public void setOperationType(String operationType) {
    this.operationType = operationType;
  }

}

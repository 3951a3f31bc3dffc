/*
 * Mutable holder for two long counters, one for element identities and one for relation
 * identities; both read zero until set.
 */
package com.wellerix.nav.core.model;

/**
 * Final value for the sequences.
 */
public class IdentitySequence {
  private long elementIdentity;
  private long relationIdentity;

  public long getElementIdentity() {
    return elementIdentity;
  }

  public void setElementIdentity(long elementIdentity) {
    this.elementIdentity = elementIdentity;
  }

  public long getRelationIdentity() {
    return relationIdentity;
  }

  public void setRelationIdentity(long relationIdentity) {
    this.relationIdentity = relationIdentity;
  }
}

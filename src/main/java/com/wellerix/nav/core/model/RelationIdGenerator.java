package com.wellerix.nav.core.model;

import com.google.common.base.Joiner;

import java.util.Collection;

/**
 * Generates relation identities, either from a relation or from its endpoint ids, source types and
 * relationship type.
 */
public abstract class RelationIdGenerator {

  public abstract String generateRelationIdentity(Relation rel);

  public abstract String generateRelationIdentity(Collection<String> ep1Ids,
      SourceType ep1SourceType, Collection<String> ep2Ids, SourceType ep2SourceType,
      Relation.RelationshipType relType);

  /**
   * Joins the parts in order with a separator into a readable identity; no digest is taken.
   */
  public String generateIdentity(String... parts) {
    return Joiner.on(':').join(parts);
  }
}

/*
 * Builds test relation identities by joining endpoint ids with commas and passing the type name,
 * both joined id strings and both source type names to the inherited generateIdentity. The
 * Relation overload uses numeric ids in stored order. The string overload sorts ids first and cuts
 * any id containing Entity.ID_SEPARATOR down to its part after the separator.
 */
package com.wellerix.nav.core.model;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RelationTestIdGenerator extends RelationIdGenerator {

  /**
   * A method for generating relation xids (fully qualified identities).
   */
  @Override
  public String generateRelationIdentity(Relation rel) {
    // Numeric ids are joined in the collection's iteration order with no trailing comma, so [3, 1]
    // gives "3,1".
    String ep1 = joinLongEpIds(rel.getEndPointIds(Relation.RelationshipRole.ENDPOINT1));
    String ep2 = joinLongEpIds(rel.getEndPointIds(Relation.RelationshipRole.ENDPOINT2));
    return generateIdentity(rel.getType().name(), ep1,
        rel.getEndPointSourceType(Relation.RelationshipRole.ENDPOINT1).name(), ep2,
        rel.getEndPointSourceType(Relation.RelationshipRole.ENDPOINT2).name());
  }

  /**
   * A method for generating relation xids (fully qualified identities).
   */
  @Override
  public String generateRelationIdentity(Collection<String> ep1Ids, SourceType ep1SourceType,
      Collection<String> ep2Ids, SourceType ep2SourceType, Relation.RelationshipType relType) {
    // Sorting copies leaves the caller's collections untouched. The sort is lexicographic, so "10"
    // comes before "9".
    List<String> sortedEp1Ids = Lists.newArrayList(ep1Ids);
    Collections.sort(sortedEp1Ids);
    String ep1 = joinEpIds(sortedEp1Ids);
    List<String> sortedEp2Ids = Lists.newArrayList(ep2Ids);
    Collections.sort(sortedEp2Ids);
    String ep2 = joinEpIds(sortedEp2Ids);
    return generateIdentity(relType.name(), ep1, ep1SourceType.name(), ep2, ep2SourceType.name());
  }

  private String joinLongEpIds(Collection<Long> epIds) {
    return Joiner.on(",").join(epIds);
  }

  /**
   * Appends a comma after every id, including the last, so ["a","b"] gives "a,b,".
   */
  private String joinEpIds(Collection<String> epIds) {
    StringBuffer eps = new StringBuffer();
    for (String ep : epIds) {
      if (ep.contains(Entity.ID_SEPARATOR)) {
        ep = getPredictableHdfsId(ep);
      }
      eps.append(ep).append(",");
    }
    return eps.toString();
  }

  private String getPredictableHdfsId(String epId) {
      // A split limit of 2 keeps everything after the first separator: with separator S, "aSbSc"
      // yields "bSc".
      String[] idParts = epId.split(Entity.ID_SEPARATOR, 2);
      Preconditions.checkState(idParts.length == 2);
      return idParts[1];
  }
}

/*
 * Maps a cluster and source type, or a source type alone, to a source identity through the
 * inherited generateIdentity; subclasses supply the cluster-API and HMS variants and say whether
 * source templates are supported.
 */
package com.wellerix.nav.core.model;

import com.wellerix.api.model.ApiCluster;
import com.wellerix.nav.utils.MD5IdGenerator;
import com.google.common.base.Optional;

public abstract class SourceIdGenerator extends MD5IdGenerator {

  abstract public String generateSourceIdentity(ApiCluster cluster, String sourceType);

  abstract public Optional<String> generateHMSSourceIdentity(DbUrl dbUrl);

  abstract public boolean isSourceTemplateSupported();

  public String generateSourceIdentityInternal(String cluster, String sourceType) {
    return generateIdentity(cluster, sourceType);
  }

  public String generateGlobalSourceIdentity(String sourceType) {
    // Only the source type is passed, so the identity is the same whatever cluster asks for it.
    return generateIdentity(sourceType);
  }
}

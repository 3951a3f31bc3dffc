/*
 * Checks that Source takes its identity from the generator given to its constructor, and that the
 * same parts always give the same identity while different parts give different ones.
 */
package com.wellerix.nav.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.wellerix.api.model.ApiCluster;
import com.google.common.base.Optional;

import org.junit.Test;

public class SourceIdGeneratorTest {

  /** The caller's generator: only the internal and global forms are used here. */
  private final SourceIdGenerator generator = new SourceIdGenerator() {
    @Override
    public String generateSourceIdentity(ApiCluster cluster, String sourceType) {
      // Throwing here shows that building a Source never calls the cluster form.
      throw new UnsupportedOperationException();
    }

    @Override
    public Optional<String> generateHMSSourceIdentity(DbUrl dbUrl) {
      return Optional.absent();
    }

    @Override
    public boolean isSourceTemplateSupported() {
      return false;
    }
  };

  @Test
  public void sourceTakesItsIdentityFromTheGenerator() {
    Source source = new Source(1L, "cluster", "c1", "HDFS-1", "hdfs://nn", SourceType.HDFS,
        generator);
    // The identity is compared with a fixed hex digest, so changing which fields feed it breaks
    // this test; the original name is the source name that was passed in.
    assertEquals("3a94a477449217bdee838a85ae0d5ea0", source.getIdentity());
    assertEquals("HDFS-1", source.getOriginalName());
  }

  @Test
  public void samePartsGiveTheSameIdentityAndOtherPartsAnother() {
    assertEquals("e2ab7c65b21ed8cc1c3b642b5e36429e", generator.generateGlobalSourceIdentity("S3"));
    assertEquals(generator.generateSourceIdentityInternal("c1", "HIVE"),
        generator.generateSourceIdentityInternal("c1", "HIVE"));
    assertNotEquals(generator.generateSourceIdentityInternal("c1", "HIVE"),
        generator.generateSourceIdentityInternal("c2", "HIVE"));
    // Moving one character from one part to the other changes the identity, so the parts are kept
    // apart rather than simply concatenated.
    assertNotEquals(generator.generateSourceIdentityInternal("ab", "c"),
        generator.generateSourceIdentityInternal("a", "bc"));
  }
}

package com.wellerix.nav.utils;

import com.google.common.base.Joiner;
import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

/**
 * Generates identities as the lower-case hex MD5 digest of the given parts.
 */
public class MD5IdGenerator {

  /**
   * The parts are joined in order with a separator before hashing, so ("ab", "c") and ("a", "bc")
   * give different identities.
   */
  public String generateIdentity(String... parts) {
    String joined = Joiner.on('\u0000').join(parts);
    return Hashing.md5().hashString(joined, StandardCharsets.UTF_8).toString();
  }
}

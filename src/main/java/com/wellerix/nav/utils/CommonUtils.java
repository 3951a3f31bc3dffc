package com.wellerix.nav.utils;

import java.util.Collection;

public class CommonUtils {
  /**
   * True for a non-null collection with at least one element.
   */
  public static boolean isNotEmpty(Collection<?> collection) {
    return collection != null && !collection.isEmpty();
  }
}

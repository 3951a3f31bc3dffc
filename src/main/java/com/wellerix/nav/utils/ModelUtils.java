/*
 * Converts int flags to booleans and back, where any nonzero int counts as true.
 */
package com.wellerix.nav.utils;

public class ModelUtils {
  public static boolean intToBoolean(int i) {
    return i != 0;
  }

  public static int booleanToInt(boolean b) {
    return b ? 1 : 0;
  }
}

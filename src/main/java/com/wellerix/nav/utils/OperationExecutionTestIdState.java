/*
 * Maps production ids to consecutive numeric strings, counted separately per source type. A static
 * map holds one lazily created instance per source type. getUniqueValue returns the stored number
 * for a known id or assigns the next one.
 */
package com.wellerix.nav.utils;

import com.wellerix.nav.core.model.SourceType;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * FOR TESTING
 * 
 * This is a utility class to map production ids, per source type,
 * into consecutive test ids.
 */
public class OperationExecutionTestIdState {
  private Integer lastUniqueNumber;
  private Map<String, Integer> prodIdToUniqueNumber;
  private static Map<SourceType, OperationExecutionTestIdState> instances;

  protected OperationExecutionTestIdState() {
  }

  private static synchronized void init(SourceType newSourceType) {
    if (instances == null) {
      instances = Maps.newHashMap();
    }
    if (instances.get(newSourceType) == null) {
      OperationExecutionTestIdState instance = new OperationExecutionTestIdState();
      instance.lastUniqueNumber = 0;
      instance.prodIdToUniqueNumber = Maps.newHashMap();
      instances.put(newSourceType, instance);
    }
  }

  /**
   * Synchronized on the class, as init is, so concurrent callers never assign one number twice.
   * For example, ids "a", "b", "a" under one source type give "1", "2", "1", and another source
   * type starts again at "1".
   */
  public static synchronized String getUniqueValue(SourceType sourceType, String prodId) {
    init(sourceType);
    OperationExecutionTestIdState instance = instances.get(sourceType);
    Integer uniqueNumber = instance.prodIdToUniqueNumber.get(prodId);
    if (uniqueNumber == null) {
      uniqueNumber = instance.lastUniqueNumber + 1;
      instance.lastUniqueNumber = uniqueNumber;
      instance.prodIdToUniqueNumber.put(prodId, uniqueNumber);
    }
    return uniqueNumber.toString();
  }

}

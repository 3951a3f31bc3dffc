/*
 * Checks that OperationExecutionTestIdState numbers new ids from 1 within each SourceType and
 * gives a repeated id the same number as before.
 */
package com.wellerix.nav.utils;

import static org.junit.Assert.assertEquals;

import com.wellerix.nav.core.model.SourceType;

import org.junit.Test;

public class OperationExecutionTestIdStateTest {

  @Test
  public void prodIdsGetConsecutiveNumbersPerSourceType() {
    assertEquals("1", OperationExecutionTestIdState.getUniqueValue(SourceType.SQOOP, "job_a"));
    // Values come back as strings.
    assertEquals("2", OperationExecutionTestIdState.getUniqueValue(SourceType.SQOOP, "job_b"));
    assertEquals("1", OperationExecutionTestIdState.getUniqueValue(SourceType.SQOOP, "job_a"));
    // OOZIE keeps its own count, so job_b starts again at 1 there.
    assertEquals("1", OperationExecutionTestIdState.getUniqueValue(SourceType.OOZIE, "job_b"));
  }
}

/*
 * Wraps a set of bean validation violations in an exception whose message joins every violation
 * message, each followed by a space.
 */
package com.wellerix.nav.utils;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

public class ValidationException extends ConstraintViolationException {

  /**
   * An empty set gives an empty message, and the order follows the set's iteration order.
   */
  private static String generateMessage(Set<? extends ConstraintViolation<?>> violations) {
    StringBuilder message = new StringBuilder();
    for (ConstraintViolation<?> violation : violations) {
      message.append(violation.getMessage()).append(" ");
    }
    return message.toString();
  }

  public ValidationException(Set<? extends ConstraintViolation<?>> violations) {
    super(generateMessage(violations), violations);
  }
}

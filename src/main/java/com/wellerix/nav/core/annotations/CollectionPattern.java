/*
 * Declares a Bean Validation constraint for collections of strings whose elements must each fully
 * match a regular expression; CollectionPatternValidator compiles the expression and checks every
 * element.
 */
package com.wellerix.nav.core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Validation annotation to validate that all elements in a collection match a regular
 * expression.
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = CollectionPatternValidator.class)
@Documented
public @interface CollectionPattern {

  String message() default "{com.wellerix.nav.core.annotations.CollectionPattern.message}";

  Class<?>[] groups() default {};

  Class<? extends Payload>[] payload() default {};

  /**
   * @return the regular expression to match against the collection elements.
   */
  String regexp();
}

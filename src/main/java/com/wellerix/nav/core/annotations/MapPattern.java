/*
 * Declares a Bean Validation constraint for maps whose keys and values must each fully match a
 * regular expression; MapPatternValidator compiles the two expressions and checks every entry.
 * Both default to ".*", so the annotation without arguments accepts any map.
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
 * Validation annotation to validate that all keys and values in a key/value map match
 * regular expressions.
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = MapPatternValidator.class)
@Documented
public @interface MapPattern {

  // message, groups and payload are the members every Bean Validation constraint annotation must
  // declare; the default message is a bundle key in braces.
  String message() default "{com.wellerix.nav.core.annotations.MapPattern.message}";

  Class<?>[] groups() default {};

  Class<? extends Payload>[] payload() default {};

  /**
   * @return the regular expression to match against the Map/Dictionary keys.
   */
  String keyRegexp() default ".*";

  /**
   * @return the regular expression to match against the Map/Dictionary values.
   */
  String valueRegexp() default ".*";
}

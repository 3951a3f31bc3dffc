/*
 * Checks a string-to-string map against the two expressions of a MapPattern annotation. The
 * validation framework calls initialize once with the annotation to compile both patterns, and
 * only then calls isValid, which reads those compiled fields for every entry.
 */
package com.wellerix.nav.core.annotations;

import java.util.Map;
import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validator that checks that a map contains the desired patterns.
 * This class should not need to be used, as the {@link MapPattern} should be instead
 * used for applying validation.
 */
public class MapPatternValidator implements
    ConstraintValidator<MapPattern, Map<String, String>> {

  private Pattern keyPattern;
  private Pattern valuePattern;

  @Override
  public void initialize(MapPattern constraintAnnotation) {
    // Compiling here rather than per call means a malformed expression throws
    // PatternSyntaxException when the validator is set up.
    keyPattern = Pattern.compile(constraintAnnotation.keyRegexp());
    valuePattern = Pattern.compile(constraintAnnotation.valueRegexp());
  }


  @Override
  public boolean isValid(Map<String, String> map, ConstraintValidatorContext context) {
    // A null map counts as valid, leaving null checks to other constraints.
    if (map == null) {
      return true;
    }

    for (Map.Entry<String, String> entry : map.entrySet()) {
      // matches() requires the whole string to match, so a keyRegexp of "[a-z]+" rejects the key
      // "ab1"; checking stops at the first failing entry.
      if (!keyPattern.matcher(entry.getKey()).matches() ||
          !valuePattern.matcher(entry.getValue()).matches()) {
        return false;
      }
    }
    return true;
  }

}

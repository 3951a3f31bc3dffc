/*
 * Checks a collection of strings against the expression of a CollectionPattern annotation.
 */
package com.wellerix.nav.core.annotations;

import java.util.Collection;
import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validator that checks that every element of a collection matches the desired pattern.
 * This class should not need to be used, as the {@link CollectionPattern} should be instead
 * used for applying validation.
 */
public class CollectionPatternValidator implements
    ConstraintValidator<CollectionPattern, Collection<String>> {

  private Pattern pattern;

  @Override
  public void initialize(CollectionPattern constraintAnnotation) {
    pattern = Pattern.compile(constraintAnnotation.regexp());
  }

  @Override
  public boolean isValid(Collection<String> collection, ConstraintValidatorContext context) {
    // A null collection counts as valid, leaving null checks to other constraints.
    if (collection == null) {
      return true;
    }

    for (String element : collection) {
      if (!pattern.matcher(element).matches()) {
        return false;
      }
    }
    return true;
  }

}

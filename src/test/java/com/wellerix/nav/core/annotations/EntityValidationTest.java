/*
 * Runs the default Bean Validation validator over CustomEntity and a small local class to check
 * which messages the name, tag and property constraints produce, and how ValidationException joins
 * several violations into one message. The message constants are compared as whole strings, so any
 * change to that wording shows up here.
 */
package com.wellerix.nav.core.annotations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellerix.nav.core.model.CustomEntity;
import com.wellerix.nav.utils.ValidationException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

public class EntityValidationTest {

  private static final String NAME_MESSAGE = "A name must have between 1 and 500 characters.";
  private static final String TAGS_MESSAGE =
      "Each tag must have between 1 and 50 letters, digits, hyphens or underscores.";
  private static final String PROPERTIES_MESSAGE = "Each property key must have between 1 and 50 "
      + "letters, digits, hyphens, underscores or periods, and each value between 1 and 500 "
      + "characters.";

  private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

  /**
   * Collects the messages into a set, so repeated messages collapse and their order is ignored.
   */
  private static Set<String> messages(Set<? extends ConstraintViolation<?>> violations) {
    Set<String> messages = new HashSet<>();
    for (ConstraintViolation<?> violation : violations) {
      messages.add(violation.getMessage());
    }
    return messages;
  }

  @Test
  public void invalidFieldsGiveTheLibrarysMessages() {
    CustomEntity entity = new CustomEntity();
    entity.setName("");
    entity.setTags(ImmutableSet.of("good", "bad tag"));
    entity.setProperties(ImmutableMap.of("key", ""));

    Set<ConstraintViolation<CustomEntity>> violations = validator.validate(entity);

    assertEquals(ImmutableSet.of(NAME_MESSAGE, TAGS_MESSAGE, PROPERTIES_MESSAGE),
        messages(violations));
    // The joined length is the three message lengths plus 3, one extra character per violation. So
    // there are exactly three violations, and the tags field gives only one although only one of
    // its two tags is bad. The next check shows that the extra character is a space after each
    // message, the last one included.
    String joined = new ValidationException(violations).getMessage();
    assertEquals(NAME_MESSAGE.length() + TAGS_MESSAGE.length() + PROPERTIES_MESSAGE.length() + 3,
        joined.length());
    assertTrue(joined.contains(TAGS_MESSAGE + " ") && joined.endsWith(". "));
  }

  @Test
  public void validEntityAndNullCollectionsGiveNoViolation() {
    CustomEntity entity = new CustomEntity();
    entity.setName("orders");
    assertTrue(validator.validate(entity).isEmpty());

    // Letters, a digit, a hyphen and an underscore all pass the tag rule, and a key with a period
    // and a value with a space pass the property rule; null tags and properties just before gave
    // no violation.
    entity.setTags(ImmutableSet.of("pii", "Zone-1_a"));
    entity.setProperties(ImmutableMap.of("owner.team", "data eng"));
    assertTrue(validator.validate(entity).isEmpty());
  }

  @Test
  public void eachKeyValueAndElementIsChecked() {
    CustomEntity entity = new CustomEntity();
    entity.setName("orders");
    // The space in this key is outside the allowed key characters.
    entity.setProperties(ImmutableMap.of("bad key", "value"));
    assertEquals(ImmutableSet.of(PROPERTIES_MESSAGE), messages(validator.validate(entity)));

    // Clearing the properties leaves the tags as the only possible source of a violation.
    entity.setProperties(null);
    // 51 characters is one more than the 50 allowed per tag.
    entity.setTags(ImmutableSet.of("ok", "x".repeat(51)));
    assertEquals(ImmutableSet.of(TAGS_MESSAGE), messages(validator.validate(entity)));
  }

  /**
   * Each constraint is used without a message attribute, so the default messages are resolved; ab1
   * fails on its digit and Key fails on its capital letter.
   */
  static class Defaults {
    @CollectionPattern(regexp = "[a-z]+")
    List<String> words = ImmutableList.of("abc", "ab1");

    @MapPattern(keyRegexp = "[a-z]+")
    Map<String, String> map = ImmutableMap.of("Key", "v");
  }

  @Test
  public void defaultMessagesComeFromTheLibrary() {
    assertEquals(ImmutableSet.of("Each element must match the expected pattern.",
        "Each key and value must match the expected pattern."),
        messages(validator.validate(new Defaults())));
  }
}

package com.wellerix.nav.core.annotations;

import com.wellerix.nav.search.SchemaField;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to define properties of a {@link Searchable}
 * POJO
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Field {
  /** Default {@link #type()}  */
  String UNDEFINED = "UNDEFINED";

  /** Value for {@link #type()} return value for date fields */
  String DATE = "date";
  /** Value for {@link #type()} return value for fields representing file sizes */
  String SIZE = "size";

  /**
   * Name used to identify the field in queries
   */
  public SchemaField value();

  /**
   * Display name of the field, if it is to be different than the name returned by
   * {@link #value}.
   */
  public String name() default UNDEFINED;

  /**
   * Specifies if a field should be publicly exposed in the REST API.
   */
  public boolean visible() default true;

  /**
   * The named type of the field, that might be distinctive from the type of the Java
   * property. For example, a field representing a long can be stored as date.
   */
  public String type() default UNDEFINED;

}

package com.wellerix.nav.core.annotations;

import com.wellerix.nav.core.model.EntityType;
import com.wellerix.nav.core.model.SourceType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to indicate a class that is to be indexed in the search engine
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Searchable {
  /** Default {@link #type()}, {@code #logicalName()}  */
  String UNDEFINED = "UNDEFINED";

  /**
   * Name used to identify the resource as represented in the search engine.
   */
  String type() default UNDEFINED;
  
  /**
   * The logical name of the type.
   */
  String logicalName() default UNDEFINED;

  /**
   * Source types that produce this entity
   */
  SourceType[] sourceTypes() default SourceType.NONE;

  /**
   * Entity types that are associated with this {@code Searchable}.
   */
  EntityType[] entityTypes() default {};

  /**
   * Human friendly display name of this {@link Searchable} instance.
   */
  String displayName() default "";

  /**
   * Human-readable description explaining the {@link Searchable} instance
   */
  String description() default "";
}

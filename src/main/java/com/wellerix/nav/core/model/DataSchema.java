package com.wellerix.nav.core.model;

/**
 * Represents the schema of a structured object; subclasses supply the entity type.
 */
public abstract class DataSchema extends Entity {
}

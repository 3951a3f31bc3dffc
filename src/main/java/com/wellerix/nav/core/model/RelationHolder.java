package com.wellerix.nav.core.model;

/**
 * This class holds a Relation instance and some supporting data.
 * A flag is used to indicate whether the relationship is already
 * present in the Solr
 *
 */
public class RelationHolder<T extends Relation> {
  /**
   * The Solr flag defaults to false until setPresentInSolr is called.
   */
  public static class Builder<E extends Relation> {
    private E instance;
    private boolean isPresentInSolr = false;

    private Builder(E instance) {
      this.instance = instance;
    }

    public E getInstance() {
      return instance;
    }

    public boolean isPresentInSolr() {
      return isPresentInSolr;
    }

    public Builder<E> setPresentInSolr(boolean isPresentInSolr) {
      this.isPresentInSolr = isPresentInSolr;
      return this;
    }

    /**
     * The holder takes the builder's current instance and flag. Later changes to the builder do
     * not affect holders already built.
     */
    public RelationHolder<E> build() {
      return new RelationHolder<E>(this);
    }
  }

  private final T instance;

  /**
   * Flag that indicates whether this relation is already present in Solr
   */
  private final boolean isPresentInSolr;

  /**
   * The builder's type parameter must match the holder's, so build() always yields a holder of the
   * same relation type.
   */
  private RelationHolder(Builder<T> builder) {
    this.instance = builder.getInstance();
    this.isPresentInSolr = builder.isPresentInSolr();
  }

  /**
   * Returns the relation instance.
   */
  public T getRelation() {
    return instance;
  }

  /**
   * Returns true if this relation exists in the Solr index.
   */
  public boolean isPresentInSolr() {
    return isPresentInSolr;
  }

  /**
   * Return a new builder for the given relation
   */
  public static <E extends Relation> Builder<E> withInstance(E instance) {
    return new Builder<E>(instance);
  }
}

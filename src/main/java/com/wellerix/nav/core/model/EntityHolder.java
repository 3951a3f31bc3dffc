package com.wellerix.nav.core.model;

/**
 * Contains entity and some additional information.
 *
 * Currently these are:
 * - isPresentInSolr - flag showing if the entity is present in solr index.
 *
 * Provides builder method for incremental object construction.
 */
public class EntityHolder<T extends Entity> {

    final private T instance;
    final private boolean isPresentInSolr;

    /**
     * Values are copied from the builder, so later builder changes do not affect this holder.
     */
    private EntityHolder(Builder<T> builder) {
        instance = builder.getInstance();
        isPresentInSolr = builder.isPresentInSolr();
    }

    public T getEntity() {
        return instance;
    }

    public boolean isPresentInSolr() {
        return isPresentInSolr;
    }

    /**
     * Starts a builder with the present-in-Solr flag false.
     */
    public static <E extends Entity> Builder<E> withInstance(E instance) {
        return new Builder<E>(instance);
    }

    public static class Builder<E extends Entity> {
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

        public Builder<E> setPresentInSolr(boolean presentInSolr) {
            this.isPresentInSolr = presentInSolr;
            return this;
        }

        public EntityHolder<E> build() {
            return new EntityHolder<E>(this);
        }
    }
}

/*
 * Value holder that also carries a key, fixed once at construction.
 */
package app.holder;

import app.base.ValueHolder;

public abstract class KeyedHolder<K, T> extends ValueHolder<T> {

    final K key;

    protected KeyedHolder(K key) {
        super();
        this.key = key;
    }

}

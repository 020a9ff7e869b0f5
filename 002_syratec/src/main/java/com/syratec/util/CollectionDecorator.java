package com.syratec.util;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * A live view of a collection through a getter: reading maps each element, removing through
 * the view removes the source element.
 */
public class CollectionDecorator<TSource, TValue> extends AbstractCollection<TValue> {

    /**
     * Not copied: source changes show through, and size is the source's size.
     */
    private final Collection<? extends TSource> source;
    private final Getter<? super TSource, ? extends TValue> getter;

    public CollectionDecorator(Collection<? extends TSource> source, Getter<? super TSource, ? extends TValue> getter) {
        this.source = source;
        this.getter = getter;
    }

    public static <TSource, TValue> Collection<TValue> create(Collection<? extends TSource> source,
            Getter<? super TSource, ? extends TValue> getter) {
        return new CollectionDecorator<TSource, TValue>(source, getter);
    }

    /**
     * The same collection seen with another element type; the caller vouches for the elements.
     */
    @SuppressWarnings("unchecked")
    public static <T> Collection<T> genericsCast(Collection<?> collection) {
        // Nothing is checked; a wrong element type fails only when an element is read.
        return (Collection<T>) collection;
    }

    @Override
    public Iterator<TValue> iterator() {
        final Iterator<? extends TSource> it = source.iterator();
        return new Iterator<TValue>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public TValue next() {
                // The getter runs on every read; results are not kept.
                return getter.get(it.next());
            }

            @Override
            public void remove() {
                // Removes from the source; throws where the source iterator does not support
                // removal.
                it.remove();
            }
        };
    }

    @Override
    public int size() {
        return source.size();
    }
}

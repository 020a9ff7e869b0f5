package com.syratec.inf.interfaces;

import com.syratec.util.Getter;

/**
 * Reads the id of an object.
 *
 * @param <T> the id type
 */
public class IdGetter<T> implements Getter<IdObject<T>, T> {

    public static <T> IdGetter<T> create() {
        return new IdGetter<T>();
    }

    @Override
    public T get(IdObject<T> obj) {
        // A null object gives a null id instead of a NullPointerException.
        return obj == null ? null : obj.getId();
    }
}

package com.syratec.inf.interfaces;

import com.syratec.util.Getter;

/**
 * Reads the name of a named object.
 *
 * @param <T> the type of the objects
 */
public class NameGetter<T extends NamedObject> implements Getter<T, String> {

    /**
     * A new getter each call; it holds no state, and a null object gives a null name.
     */
    public static <T extends NamedObject> NameGetter<T> create() {
        return new NameGetter<T>();
    }

    @Override
    public String get(T obj) {
        return obj == null ? null : obj.getName();
    }
}

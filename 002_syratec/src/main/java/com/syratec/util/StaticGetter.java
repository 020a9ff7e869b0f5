package com.syratec.util;

/**
 * A getter that returns the same value for every object.
 */
public class StaticGetter<TObject, TValue> implements Getter<TObject, TValue> {

    private final TValue value;

    public StaticGetter(TValue value) {
        this.value = value;
    }

    @Override
    public TValue get(TObject obj) {
        return value;
    }
}

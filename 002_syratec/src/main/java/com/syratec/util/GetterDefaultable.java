package com.syratec.util;

/**
 * A getter that gives a default value for a null object, e.g. a column title for the header row.
 */
public class GetterDefaultable<TObject, TValue> implements Getter<TObject, TValue> {

    private final Getter<TObject, TValue> getter;
    private final TValue defaultValue;

    public GetterDefaultable(Getter<TObject, TValue> getter, TValue defaultValue) {
        this.getter = getter;
        this.defaultValue = defaultValue;
    }

    @Override
    public TValue get(TObject obj) {
        // A null object yields the default value without calling the wrapped getter, so that
        // getter never sees null.
        return obj == null ? defaultValue : getter.get(obj);
    }

    public TValue getDefaultValue() {
        return defaultValue;
    }
}

/*
 * Wraps a Getter so that code expecting a ValueTranslator can use it; each translate call forwards
 * its value, null included, straight to the getter.
 */
package com.syratec.util;

/**
 * Adapts a {@link Getter} to a {@link ValueTranslator}.
 */
public final class GetterTranslator {

    private GetterTranslator() {
    }

    public static <TObject, TValue> ValueTranslator<TObject, TValue> create(final Getter<TObject, TValue> getter) {
        return new ValueTranslator<TObject, TValue>() {
            @Override
            public TValue translate(TObject value) {
                return getter.get(value);
            }
        };
    }
}

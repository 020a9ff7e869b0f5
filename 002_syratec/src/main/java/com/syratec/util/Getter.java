package com.syratec.util;

/**
 * Reads a value of type TValue from an object of type TObject.
 */
public interface Getter<TObject, TValue> {

    /**
     * Used as the source for GetterDefaultable and GetterTranslator.
     */
    TValue get(TObject obj);
}

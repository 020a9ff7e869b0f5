package com.syratec.util;

/**
 * Writes a value of type TValue into an object of type TObject.
 */
public interface Setter<TObject, TValue> {

    /**
     * Combined with Getter in SetterGetter.
     */
    void set(TObject obj, TValue value);
}

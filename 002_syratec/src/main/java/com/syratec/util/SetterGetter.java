package com.syratec.util;

/**
 * Reads and writes one value of an object.
 */
public interface SetterGetter<TObject, TValue> extends Getter<TObject, TValue>, Setter<TObject, TValue> {
}

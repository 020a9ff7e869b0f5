package com.syratec.util;

/**
 * Turns a value into another form, usually its display text.
 */
public interface ValueTranslator<TSource, TResult> {

    /**
     * Called once per value; the interface itself puts no rule on null input.
     */
    TResult translate(TSource value);
}

package com.syratec.helper;

/**
 * Converts values both ways between two types.
 */
public interface Mapper<TFirst, TSecond> {

    TSecond firstToSecond(TFirst first);

    TFirst secondToFirst(TSecond second);
}

package com.syratec.helper;

/**
 * A function that may throw a checked exception of type E.
 */
public interface Function<T, R, E extends Exception> {

    /**
     * One abstract method, so lambdas fit though it is not annotated.
     */
    R apply(T arg) throws E;
}

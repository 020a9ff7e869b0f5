package com.syratec.helper;

/**
 * A function that may throw a checked exception of type E.
 */
@FunctionalInterface
public interface CheckedFunction<T, R, E extends Exception> {

    /**
     * Lets lambdas throw checked E, which java.util.function.Function does not allow.
     */
    R apply(T arg) throws E;
}

package com.syratec.helper;

/**
 * A two-argument function that may throw a checked exception of type E.
 */
@FunctionalInterface
public interface CheckedBiFunction<T, U, R, E extends Exception> {

    /**
     * Lets lambdas throw checked E, which java.util.function.BiFunction does not allow.
     */
    R apply(T arg1, U arg2) throws E;
}

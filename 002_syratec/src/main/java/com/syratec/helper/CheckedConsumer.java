package com.syratec.helper;

/**
 * A consumer that may throw a checked exception of type E.
 */
@FunctionalInterface
public interface CheckedConsumer<T, E extends Exception> {

    /**
     * Lets lambdas throw checked E, which java.util.function.Consumer does not allow.
     */
    void accept(T value) throws E;
}

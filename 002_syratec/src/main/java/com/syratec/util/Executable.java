package com.syratec.util;

/**
 * An action on an argument that returns a result and may throw a checked exception of type E.
 */
public interface Executable<TResult, TArg, E extends Exception> {

    /**
     * E lets callers declare exactly one checked exception type.
     */
    TResult execute(TArg arg) throws E;
}

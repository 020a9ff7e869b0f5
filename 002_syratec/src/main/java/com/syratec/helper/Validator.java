package com.syratec.helper;

/**
 * Checks a value and throws E when it is not acceptable.
 */
public interface Validator<T, E extends Exception> {

    /**
     * Returning normally means the value passed; failing is only by throwing.
     */
    void validate(T value) throws E;
}

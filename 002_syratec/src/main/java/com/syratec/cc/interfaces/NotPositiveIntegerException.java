package com.syratec.cc.interfaces;

/**
 * Reported by the server: not positive integer.
 */
public class NotPositiveIntegerException extends Exception {

    /**
     * It carries no offending value, only an optional message that may be null.
     */
    private static final long serialVersionUID = 1L;

    public NotPositiveIntegerException() {
    }

    public NotPositiveIntegerException(String message) {
        super(message);
    }
}

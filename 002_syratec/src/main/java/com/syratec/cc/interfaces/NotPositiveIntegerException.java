package com.syratec.cc.interfaces;

/**
 * Thrown by the server when not positive integer.
 */
public class NotPositiveIntegerException extends Exception {

    private static final long serialVersionUID = 1L;

    public NotPositiveIntegerException() {
    }

    public NotPositiveIntegerException(String message) {
        super(message);
    }
}

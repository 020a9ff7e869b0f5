package com.syratec.cc.interfaces;

/**
 * Reported by the server: unknown resource type.
 */
public class UnknownResourceTypeException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Without a message, getMessage returns null.
     */
    public UnknownResourceTypeException() {
    }

    public UnknownResourceTypeException(String message) {
        super(message);
    }
}

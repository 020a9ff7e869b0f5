package com.syratec.cc.interfaces;

/**
 * Reported by the server: field is not defined.
 */
public class FieldIsNotDefinedException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves the message null.
     */
    public FieldIsNotDefinedException() {
    }

    public FieldIsNotDefinedException(String message) {
        super(message);
    }
}

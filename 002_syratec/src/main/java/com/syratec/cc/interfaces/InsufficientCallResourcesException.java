package com.syratec.cc.interfaces;

/**
 * Reported by the server: insufficient call resources.
 */
public class InsufficientCallResourcesException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves the message null.
     */
    public InsufficientCallResourcesException() {
    }

    public InsufficientCallResourcesException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: invalid version.
 */
public class InvalidVersionException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves the message null.
     */
    public InvalidVersionException() {
    }

    public InvalidVersionException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: invalid ivr resource.
 */
public class InvalidIvrResourceException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidIvrResourceException() {
    }

    public InvalidIvrResourceException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Thrown by the server when invalid ivr resource.
 */
public class InvalidIvrResourceException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidIvrResourceException() {
    }

    public InvalidIvrResourceException(String message) {
        super(message);
    }
}

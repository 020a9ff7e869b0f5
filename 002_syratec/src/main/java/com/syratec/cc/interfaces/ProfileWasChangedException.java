package com.syratec.cc.interfaces;

/**
 * Thrown by the server when profile was changed.
 */
public class ProfileWasChangedException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProfileWasChangedException() {
    }

    public ProfileWasChangedException(String message) {
        super(message);
    }
}

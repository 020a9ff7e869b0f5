package com.syratec.cc.interfaces;

/**
 * Reported by the server: dial profile.
 */
public class DialProfileException extends Exception {

    private static final long serialVersionUID = 1L;

    public DialProfileException() {
    }

    /**
     * The message is the only detail this exception carries.
     */
    public DialProfileException(String message) {
        super(message);
    }
}

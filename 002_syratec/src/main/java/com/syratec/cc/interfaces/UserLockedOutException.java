package com.syratec.cc.interfaces;

/**
 * Reported by the server: user locked out.
 */
public class UserLockedOutException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Without a message, getMessage returns null.
     */
    public UserLockedOutException() {
    }

    public UserLockedOutException(String message) {
        super(message);
    }
}

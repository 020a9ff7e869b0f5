package com.syratec.cc.interfaces;

/**
 * Reported by the server: is not lock owner.
 */
public class IsNotLockOwnerException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves the message null.
     */
    public IsNotLockOwnerException() {
    }

    public IsNotLockOwnerException(String message) {
        super(message);
    }
}

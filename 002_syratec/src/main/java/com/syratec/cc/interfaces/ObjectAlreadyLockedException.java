package com.syratec.cc.interfaces;

/**
 * Reported by the server: the object is already locked by another user.
 */
public class ObjectAlreadyLockedException extends ObjectLockException {

    /**
     * It extends ObjectLockException, so handlers for that also catch this one, and getLockOwner
     * is inherited from it.
     */
    private static final long serialVersionUID = 1L;

    public ObjectAlreadyLockedException() {
    }

    public ObjectAlreadyLockedException(String message) {
        super(message);
    }

    public ObjectAlreadyLockedException(String message, RoledId lockOwner) {
        super(message, lockOwner);
    }
}

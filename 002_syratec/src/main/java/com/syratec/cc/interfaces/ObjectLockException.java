package com.syratec.cc.interfaces;

/**
 * Reported by the server: the object is locked by another user, named by getLockOwner.
 */
public class ObjectLockException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * This is null unless the two-argument constructor supplied it. Subclasses such as
     * ObjectAlreadyLockedException share this field.
     */
    private RoledId lockOwner;

    public ObjectLockException() {
    }

    public ObjectLockException(String message) {
        super(message);
    }

    public ObjectLockException(String message, RoledId lockOwner) {
        super(message);
        this.lockOwner = lockOwner;
    }

    public RoledId getLockOwner() {
        return lockOwner;
    }
}

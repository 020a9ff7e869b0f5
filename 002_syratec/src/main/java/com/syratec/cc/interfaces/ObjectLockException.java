package com.syratec.cc.interfaces;

/**
 * Reported by the server: object lock.
 */
public class ObjectLockException extends Exception {

    private static final long serialVersionUID = 1L;

    private Object lockOwner;

    public ObjectLockException() {
    }

    public ObjectLockException(String message) {
        super(message);
    }

    public ObjectLockException(String message, Object lockOwner) {
        super(message);
        this.lockOwner = lockOwner;
    }

    public Object getLockOwner() {
        return lockOwner;
    }
}

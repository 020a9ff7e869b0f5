package com.syratec.cc.interfaces;

/**
 * Reported by the server: object does not exist.
 */
public class ObjectDoesNotExistException extends Exception {

    /**
     * getMessage returns null after the no-argument constructor.
     */
    private static final long serialVersionUID = 1L;

    public ObjectDoesNotExistException() {
    }

    public ObjectDoesNotExistException(String message) {
        super(message);
    }
}

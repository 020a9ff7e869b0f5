package com.syratec.cc.interfaces;

/**
 * Thrown by the server when object does not exist.
 */
public class ObjectDoesNotExistException extends Exception {

    private static final long serialVersionUID = 1L;

    public ObjectDoesNotExistException() {
    }

    public ObjectDoesNotExistException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: name uniqueness.
 */
public class NameUniquenessException extends Exception {

    private static final long serialVersionUID = 1L;

    private Object existingObject;

    public NameUniquenessException() {
    }

    public NameUniquenessException(String message) {
        super(message);
    }

    public NameUniquenessException(String message, Object existingObject) {
        super(message);
        this.existingObject = existingObject;
    }

    public Object getExistingObject() {
        return existingObject;
    }
}

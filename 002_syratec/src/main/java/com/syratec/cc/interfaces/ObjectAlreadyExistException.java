package com.syratec.cc.interfaces;

/**
 * Thrown by the server when object already exist.
 */
public class ObjectAlreadyExistException extends Exception {

    private static final long serialVersionUID = 1L;

    private int id;

    public ObjectAlreadyExistException() {
    }

    public ObjectAlreadyExistException(String message) {
        super(message);
    }

    public ObjectAlreadyExistException(String message, int id) {
        super(message);
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

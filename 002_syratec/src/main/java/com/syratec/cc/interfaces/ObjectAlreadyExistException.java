/*
 * Reports that an object already exists. The two-argument constructor attaches that object's id;
 * with the other constructors getId returns null.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: object already exist.
 */
public class ObjectAlreadyExistException extends Exception {

    private static final long serialVersionUID = 1L;

    private Long id;

    public ObjectAlreadyExistException() {
    }

    public ObjectAlreadyExistException(String message) {
        super(message);
    }

    public ObjectAlreadyExistException(String message, Long id) {
        super(message);
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}

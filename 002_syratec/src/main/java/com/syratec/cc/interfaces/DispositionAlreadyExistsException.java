/*
 * Checked exception that can carry the name of the disposition that already exists; the name stays
 * null unless the two-argument constructor is used, so getName can return null.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: disposition already exists.
 */
public class DispositionAlreadyExistsException extends Exception {

    private static final long serialVersionUID = 1L;

    private String name;

    public DispositionAlreadyExistsException() {
    }

    public DispositionAlreadyExistsException(String message) {
        super(message);
    }

    public DispositionAlreadyExistsException(String message, String name) {
        super(message);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

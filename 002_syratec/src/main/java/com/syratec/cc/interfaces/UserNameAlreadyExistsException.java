/*
 * An exception the server reports when a user name is taken; the two-argument form carries the
 * name.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: user name already exists.
 */
public class UserNameAlreadyExistsException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Null with the first two constructors.
     */
    private String name;

    public UserNameAlreadyExistsException() {
    }

    public UserNameAlreadyExistsException(String message) {
        super(message);
    }

    public UserNameAlreadyExistsException(String message, String name) {
        super(message);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: invalid ANI group.
 */
public class InvalidANIGroupException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidANIGroupException() {
    }

    public InvalidANIGroupException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Thrown by the server when invalid a n i group.
 */
public class InvalidANIGroupException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidANIGroupException() {
    }

    public InvalidANIGroupException(String message) {
        super(message);
    }
}

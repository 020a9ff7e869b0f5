package com.syratec.cc.interfaces;

/**
 * Thrown by the server when cant create a n i group.
 */
public class CantCreateANIGroupException extends Exception {

    private static final long serialVersionUID = 1L;

    public CantCreateANIGroupException() {
    }

    public CantCreateANIGroupException(String message) {
        super(message);
    }
}

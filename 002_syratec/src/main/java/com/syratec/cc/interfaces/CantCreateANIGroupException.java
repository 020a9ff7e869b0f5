package com.syratec.cc.interfaces;

/**
 * Reported by the server: cant create ANI group.
 */
public class CantCreateANIGroupException extends Exception {

    private static final long serialVersionUID = 1L;

    public CantCreateANIGroupException() {
    }

    public CantCreateANIGroupException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Thrown by the server when max storage size.
 */
public class MaxStorageSizeException extends Exception {

    private static final long serialVersionUID = 1L;

    public MaxStorageSizeException() {
    }

    public MaxStorageSizeException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: max storage size.
 */
public class MaxStorageSizeException extends Exception {

    /**
     * It carries no size value, only an optional message that may be null.
     */
    private static final long serialVersionUID = 1L;

    public MaxStorageSizeException() {
    }

    public MaxStorageSizeException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: internal import.
 */
public class InternalImportException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves the message null.
     */
    public InternalImportException() {
    }

    public InternalImportException(String message) {
        super(message);
    }
}

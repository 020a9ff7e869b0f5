package com.syratec.cc.interfaces;

/**
 * Thrown by the server when internal import.
 */
public class InternalImportException extends Exception {

    private static final long serialVersionUID = 1L;

    public InternalImportException() {
    }

    public InternalImportException(String message) {
        super(message);
    }
}

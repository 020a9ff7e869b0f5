package com.syratec.cc.interfaces;

/**
 * Thrown by the server when incorrect import data.
 */
public class IncorrectImportDataException extends Exception {

    private static final long serialVersionUID = 1L;

    public IncorrectImportDataException() {
    }

    public IncorrectImportDataException(String message) {
        super(message);
    }
}

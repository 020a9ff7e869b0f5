package com.syratec.cc.interfaces;

/**
 * Reported by the server: incorrect import data.
 */
public class IncorrectImportDataException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves the message null.
     */
    public IncorrectImportDataException() {
    }

    public IncorrectImportDataException(String message) {
        super(message);
    }
}

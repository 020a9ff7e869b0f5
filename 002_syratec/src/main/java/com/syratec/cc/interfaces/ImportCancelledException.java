/*
 * An exception with only a message and no extra data.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: import cancelled.
 */
public class ImportCancelledException extends Exception {

    private static final long serialVersionUID = 1L;

    public ImportCancelledException() {
    }

    public ImportCancelledException(String message) {
        super(message);
    }
}

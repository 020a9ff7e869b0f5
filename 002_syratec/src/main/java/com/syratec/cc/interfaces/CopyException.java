/*
 * Signals that a copy operation failed, with an optional message as its only detail.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: copy.
 */
public class CopyException extends Exception {

    private static final long serialVersionUID = 1L;

    public CopyException() {
    }

    public CopyException(String message) {
        super(message);
    }
}

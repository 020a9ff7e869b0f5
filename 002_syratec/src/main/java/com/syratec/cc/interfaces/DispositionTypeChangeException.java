package com.syratec.cc.interfaces;

/**
 * Thrown by the server when disposition type change.
 */
public class DispositionTypeChangeException extends Exception {

    private static final long serialVersionUID = 1L;

    public DispositionTypeChangeException() {
    }

    public DispositionTypeChangeException(String message) {
        super(message);
    }
}

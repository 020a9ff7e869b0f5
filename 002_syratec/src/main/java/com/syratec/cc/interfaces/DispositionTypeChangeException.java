package com.syratec.cc.interfaces;

/**
 * Reported by the server: disposition type change.
 */
public class DispositionTypeChangeException extends Exception {

    private static final long serialVersionUID = 1L;

    public DispositionTypeChangeException() {
    }

    public DispositionTypeChangeException(String message) {
        // Only a message; no field says which types were involved.
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: dnc update is disabled.
 */
public class DncUpdateIsDisabledException extends Exception {

    private static final long serialVersionUID = 1L;

    public DncUpdateIsDisabledException() {
    }

    public DncUpdateIsDisabledException(String message) {
        // Only a message; no field says why updates are disabled.
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Thrown by the server when dnc update is disabled.
 */
public class DncUpdateIsDisabledException extends Exception {

    private static final long serialVersionUID = 1L;

    public DncUpdateIsDisabledException() {
    }

    public DncUpdateIsDisabledException(String message) {
        super(message);
    }
}

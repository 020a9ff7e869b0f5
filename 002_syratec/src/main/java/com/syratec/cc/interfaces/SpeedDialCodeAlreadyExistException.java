package com.syratec.cc.interfaces;

/**
 * Reported by the server: speed dial code already exist.
 */
public class SpeedDialCodeAlreadyExistException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Carries nothing but the message, left null here.
     */
    public SpeedDialCodeAlreadyExistException() {
    }

    public SpeedDialCodeAlreadyExistException(String message) {
        super(message);
    }
}

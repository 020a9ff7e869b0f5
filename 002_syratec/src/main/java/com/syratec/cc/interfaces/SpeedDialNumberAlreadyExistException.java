package com.syratec.cc.interfaces;

/**
 * Reported by the server: speed dial number already exist.
 */
public class SpeedDialNumberAlreadyExistException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Only a message is carried; this constructor leaves it null.
     */
    public SpeedDialNumberAlreadyExistException() {
    }

    public SpeedDialNumberAlreadyExistException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Thrown by the server when transfer timeout out of range.
 */
public class TransferTimeoutOutOfRangeException extends Exception {

    private static final long serialVersionUID = 1L;

    public TransferTimeoutOutOfRangeException() {
    }

    public TransferTimeoutOutOfRangeException(String message) {
        super(message);
    }
}

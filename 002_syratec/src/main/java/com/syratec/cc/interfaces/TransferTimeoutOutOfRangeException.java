package com.syratec.cc.interfaces;

/**
 * Reported by the server: transfer timeout out of range.
 */
public class TransferTimeoutOutOfRangeException extends Exception {

    /**
     * Kept fixed so server and clients share the serial form.
     */
    private static final long serialVersionUID = 1L;

    public TransferTimeoutOutOfRangeException() {
    }

    public TransferTimeoutOutOfRangeException(String message) {
        super(message);
    }
}

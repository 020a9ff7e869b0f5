package com.syratec.cc.interfaces;

/**
 * Reported by the server: the IVR resource's value is not valid (reason INVALID_VALUE).
 */
public class InvalidIvrResourceException extends IvrResourceException {

    private static final long serialVersionUID = 1L;

    public InvalidIvrResourceException() {
        // Delegates so that the reason is INVALID_VALUE even when no message is given.
        this(null);
    }

    public InvalidIvrResourceException(String message) {
        super(message, Reason.INVALID_VALUE);
    }
}

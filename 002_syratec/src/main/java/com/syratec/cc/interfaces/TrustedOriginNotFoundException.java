package com.syratec.cc.interfaces;

/**
 * Reported by the server: trusted origin not found.
 */
public class TrustedOriginNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no data; any detail is in the message alone.
     */
    public TrustedOriginNotFoundException() {
    }

    public TrustedOriginNotFoundException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: verint packages.
 */
public class VerintPackagesException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Form without a message; getMessage then returns null.
     */
    public VerintPackagesException() {
    }

    public VerintPackagesException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Thrown by the server when verint packages.
 */
public class VerintPackagesException extends Exception {

    private static final long serialVersionUID = 1L;

    public VerintPackagesException() {
    }

    public VerintPackagesException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: invalid ANI format.
 */
public class InvalidANIFormatException extends InvalidANIException {

    private static final long serialVersionUID = 1L;

    /**
     * Goes through InvalidANIException(), so the type is NA and the ani is null.
     */
    public InvalidANIFormatException() {
    }

    /**
     * The type is NA, since the parent's one-argument constructor sets it.
     */
    public InvalidANIFormatException(String message) {
        super(message);
    }
}

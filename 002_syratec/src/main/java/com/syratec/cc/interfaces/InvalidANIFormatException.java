package com.syratec.cc.interfaces;

/**
 * Thrown by the server when invalid a n i format.
 */
public class InvalidANIFormatException extends InvalidANIException {

    private static final long serialVersionUID = 1L;

    public InvalidANIFormatException() {
    }

    public InvalidANIFormatException(String message) {
        super(message);
    }
}

/*
 * An exception that can carry the smallest allowed extension length alongside its message.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: extension length too small.
 */
public class ExtensionLengthTooSmallException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 unless the three-argument constructor sets it, so a 0 from getMinLength also appears
     * when no limit was given.
     */
    private int minLength;

    public ExtensionLengthTooSmallException() {
    }

    public ExtensionLengthTooSmallException(String message) {
        super(message);
    }

    public ExtensionLengthTooSmallException(String message, int minLength) {
        super(message);
        this.minLength = minLength;
    }

    public int getMinLength() {
        return minLength;
    }
}

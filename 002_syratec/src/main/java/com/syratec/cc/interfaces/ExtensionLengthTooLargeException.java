/*
 * An exception that can carry the largest allowed extension length alongside its message.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: extension length too large.
 */
public class ExtensionLengthTooLargeException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 unless the three-argument constructor sets it, so a 0 from getMaxLength also appears
     * when no limit was given.
     */
    private int maxLength;

    public ExtensionLengthTooLargeException() {
    }

    public ExtensionLengthTooLargeException(String message) {
        super(message);
    }

    public ExtensionLengthTooLargeException(String message, int maxLength) {
        super(message);
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }
}

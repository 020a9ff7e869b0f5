package com.syratec.cc.interfaces;

/**
 * Reported by the server: extension incorrect range.
 */
public class ExtensionIncorrectRangeException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The no-argument form leaves the message null.
     */
    public ExtensionIncorrectRangeException() {
    }

    public ExtensionIncorrectRangeException(String message) {
        super(message);
    }
}

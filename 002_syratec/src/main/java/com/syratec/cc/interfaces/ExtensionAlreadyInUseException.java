package com.syratec.cc.interfaces;

/**
 * Reported by the server: extension already in use.
 */
public class ExtensionAlreadyInUseException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The by-campaign and by-user variants extend this, so catching it catches both.
     */
    public ExtensionAlreadyInUseException() {
    }

    public ExtensionAlreadyInUseException(String message) {
        super(message);
    }
}

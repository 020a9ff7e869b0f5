package com.syratec.cc.interfaces;

/**
 * Reported by the server: incorrect call state.
 */
public class IncorrectCallStateException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves the message null.
     */
    public IncorrectCallStateException() {
    }

    public IncorrectCallStateException(String message) {
        super(message);
    }
}

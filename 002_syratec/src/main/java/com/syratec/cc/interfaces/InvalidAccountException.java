package com.syratec.cc.interfaces;

/**
 * Thrown by the server when invalid account.
 */
public class InvalidAccountException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidAccountException() {
    }

    public InvalidAccountException(String message) {
        super(message);
    }
}

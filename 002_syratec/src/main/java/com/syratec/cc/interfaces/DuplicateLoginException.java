package com.syratec.cc.interfaces;

/**
 * Reported by the server: duplicate login.
 */
public class DuplicateLoginException extends Exception {

    private static final long serialVersionUID = 1L;

    public DuplicateLoginException() {
    }

    public DuplicateLoginException(String message) {
        // Only a message; no field names the duplicated login.
        super(message);
    }
}

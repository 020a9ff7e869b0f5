package com.syratec.cc.interfaces;

/**
 * Reported by the server: ANI group exist.
 */
public class ANIGroupExistException extends Exception {

    private static final long serialVersionUID = 1L;

    public ANIGroupExistException() {
    }

    public ANIGroupExistException(String message) {
        super(message);
    }
}

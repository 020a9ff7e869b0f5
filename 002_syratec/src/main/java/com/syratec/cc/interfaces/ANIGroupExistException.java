package com.syratec.cc.interfaces;

/**
 * Thrown by the server when a n i group exist.
 */
public class ANIGroupExistException extends Exception {

    private static final long serialVersionUID = 1L;

    public ANIGroupExistException() {
    }

    public ANIGroupExistException(String message) {
        super(message);
    }
}

/*
 * An exception that can carry an area code as text; getCode gives null unless the two-argument
 * constructor set it.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: invalid area code.
 */
public class InvalidAreaCodeException extends Exception {

    private static final long serialVersionUID = 1L;

    private String code;

    public InvalidAreaCodeException() {
    }

    public InvalidAreaCodeException(String message) {
        super(message);
    }

    public InvalidAreaCodeException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

/*
 * An InvalidANIException subtype with its own ani field, set only by the two-argument constructor;
 * getAni returns that field, hiding the parent's ani.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: invalid ANI number.
 */
public class InvalidANINumberException extends InvalidANIException {

    private static final long serialVersionUID = 1L;

    private String ani;

    public InvalidANINumberException() {
    }

    public InvalidANINumberException(String message) {
        super(message);
    }

    public InvalidANINumberException(String message, String ani) {
        super(message);
        this.ani = ani;
    }

    public String getAni() {
        return ani;
    }
}

/*
 * Checked exception with an optional Type. The type stays null unless the message-and-type
 * constructor is used, and OUTBOUND is its only value.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: ANI group doesnt exist.
 */
public class ANIGroupDoesntExistException extends Exception {

    private static final long serialVersionUID = 1L;

    private Type type;

    public ANIGroupDoesntExistException() {
    }

    public ANIGroupDoesntExistException(String message) {
        super(message);
    }

    public ANIGroupDoesntExistException(String message, Type type) {
        super(message);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        OUTBOUND
    }
}

/*
 * Checked exception with an optional Type. The type is null unless the message-and-type
 * constructor sets it, and the enum has only OUTBOUND.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: ANI mapping doesnt exist.
 */
public class ANIMappingDoesntExistException extends Exception {

    private static final long serialVersionUID = 1L;

    private Type type;

    public ANIMappingDoesntExistException() {
    }

    public ANIMappingDoesntExistException(String message) {
        super(message);
    }

    public ANIMappingDoesntExistException(String message, Type type) {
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

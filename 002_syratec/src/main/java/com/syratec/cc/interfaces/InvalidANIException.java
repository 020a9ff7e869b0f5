package com.syratec.cc.interfaces;

import com.syratec.ivr.variables.Type;

/**
 * Thrown by the server when invalid a n i.
 */
public class InvalidANIException extends Exception {

    private static final long serialVersionUID = 1L;

    private String ani;
    private Type type;
    private Type aniType;

    public InvalidANIException() {
    }

    public InvalidANIException(String message) {
        super(message);
    }

    public InvalidANIException(String message, Type type) {
        super(message);
        this.type = type;
    }

    public InvalidANIException(String ani, Type aniType) {
        this.ani = ani;
        this.aniType = aniType;
    }

    public String getAni() {
        return ani;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        CONF,
        NA,
        OUTBOUND,
        TRANS
    }
}

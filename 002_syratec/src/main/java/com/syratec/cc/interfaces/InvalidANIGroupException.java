package com.syratec.cc.interfaces;

/**
 * Reported by the server: a value of the ANI group (getParameter gives it) is not valid.
 */
public class InvalidANIGroupException extends Exception {

    private static final long serialVersionUID = 1L;

    private String parameter;

    public InvalidANIGroupException() {
    }

    public InvalidANIGroupException(String message) {
        super(message);
    }

    public InvalidANIGroupException(String message, String parameter) {
        super(message);
        // The group value that was rejected; it is null with the shorter constructors.
        this.parameter = parameter;
    }

    public String getParameter() {
        return parameter;
    }
}

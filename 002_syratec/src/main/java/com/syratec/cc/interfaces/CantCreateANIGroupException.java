package com.syratec.cc.interfaces;

/**
 * Reported by the server: the ANI group named by getName cannot be created.
 */
public class CantCreateANIGroupException extends Exception {

    private static final long serialVersionUID = 1L;

    private String name;

    public CantCreateANIGroupException() {
    }

    public CantCreateANIGroupException(String message) {
        super(message);
    }

    /**
     * Only this constructor sets name. Otherwise getName returns null.
     */
    public CantCreateANIGroupException(String message, String name) {
        super(message);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

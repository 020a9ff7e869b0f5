package com.syratec.cc.interfaces;

/**
 * Reported by the server: an ANI group with this name already exists; getName gives the name.
 */
public class ANIGroupExistException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Null unless the two-argument constructor set it; handlers must check before use.
     */
    private String name;

    public ANIGroupExistException() {
    }

    public ANIGroupExistException(String message) {
        super(message);
    }

    public ANIGroupExistException(String message, String name) {
        super(message);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

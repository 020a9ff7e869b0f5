/*
 * An exception that can name the IVR script that was not found; getName returns null unless the
 * two-argument constructor supplied it.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: IVR script not found.
 */
public class IVRScriptNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    private String name;

    public IVRScriptNotFoundException() {
    }

    public IVRScriptNotFoundException(String message) {
        super(message);
    }

    public IVRScriptNotFoundException(String message, String name) {
        super(message);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

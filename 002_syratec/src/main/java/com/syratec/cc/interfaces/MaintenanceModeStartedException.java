package com.syratec.cc.interfaces;

/**
 * Thrown by the server when maintenance mode started.
 */
public class MaintenanceModeStartedException extends Exception {

    private static final long serialVersionUID = 1L;

    public MaintenanceModeStartedException() {
    }

    public MaintenanceModeStartedException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: maintenance mode started.
 */
public class MaintenanceModeStartedException extends Exception {

    /**
     * getMessage returns null after the no-argument constructor.
     */
    private static final long serialVersionUID = 1L;

    public MaintenanceModeStartedException() {
    }

    public MaintenanceModeStartedException(String message) {
        super(message);
    }
}

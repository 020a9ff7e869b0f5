package com.syratec.cc.interfaces;

/**
 * Reported by the server: monitor agent.
 */
public class MonitorAgentException extends Exception {

    /**
     * getMessage returns null after the no-argument constructor.
     */
    private static final long serialVersionUID = 1L;

    public MonitorAgentException() {
    }

    public MonitorAgentException(String message) {
        super(message);
    }
}

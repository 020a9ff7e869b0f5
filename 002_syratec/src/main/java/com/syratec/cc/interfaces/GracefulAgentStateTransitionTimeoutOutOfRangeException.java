package com.syratec.cc.interfaces;

/**
 * Thrown by the server when graceful agent state transition timeout out of range.
 */
public class GracefulAgentStateTransitionTimeoutOutOfRangeException extends Exception {

    private static final long serialVersionUID = 1L;

    public GracefulAgentStateTransitionTimeoutOutOfRangeException() {
    }

    public GracefulAgentStateTransitionTimeoutOutOfRangeException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * The time given for a graceful agent state change is out of the allowed range.
 */
public class GracefulAgentStateTransitionTimeoutOutOfRangeException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int transitionTime;

    public GracefulAgentStateTransitionTimeoutOutOfRangeException(int transitionTime) {
        // The message carries the value, e.g. 90 gives "Graceful agent state transition time is
        // out of range: 90".
        super("Graceful agent state transition time is out of range: " + transitionTime);
        this.transitionTime = transitionTime;
    }

    public int getTransitionTime() {
        return transitionTime;
    }

    /** The rejected time; same as getTransitionTime. */
    public int getBadTimeout() {
        return transitionTime;
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: schedule not found.
 */
public class ScheduleNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Carries only the message, left null by this constructor.
     */
    public ScheduleNotFoundException() {
    }

    public ScheduleNotFoundException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: schedule not queued.
 */
public class ScheduleNotQueuedException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing beyond a message; this constructor leaves it null.
     */
    public ScheduleNotQueuedException() {
    }

    public ScheduleNotQueuedException(String message) {
        super(message);
    }
}

/*
 * Checked exception with no fields of its own; it carries only an optional message for the caller.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: schedule creation.
 */
public class ScheduleCreationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ScheduleCreationException() {
    }

    public ScheduleCreationException(String message) {
        super(message);
    }
}

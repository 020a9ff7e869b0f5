/*
 * Checked exception with no fields of its own, carrying only an optional message.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: schedule updation.
 */
public class ScheduleUpdationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ScheduleUpdationException() {
    }

    public ScheduleUpdationException(String message) {
        super(message);
    }
}

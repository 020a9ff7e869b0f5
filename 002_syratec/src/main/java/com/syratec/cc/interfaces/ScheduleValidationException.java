/*
 * Checked exception that holds nothing but the optional message handed to Exception.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: schedule validation.
 */
public class ScheduleValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ScheduleValidationException() {
    }

    public ScheduleValidationException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: schedule invalid crm field.
 */
public class ScheduleInvalidCrmFieldException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Only a message is carried; this constructor leaves it null.
     */
    public ScheduleInvalidCrmFieldException() {
    }

    public ScheduleInvalidCrmFieldException(String message) {
        super(message);
    }
}

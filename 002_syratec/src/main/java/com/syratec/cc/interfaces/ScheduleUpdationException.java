package com.syratec.cc.interfaces;

/**
 * Thrown by the server when schedule updation.
 */
public class ScheduleUpdationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ScheduleUpdationException() {
    }

    public ScheduleUpdationException(String message) {
        super(message);
    }
}

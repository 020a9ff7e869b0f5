package com.syratec.cc.interfaces;

/**
 * Thrown by the server when schedule is processing.
 */
public class ScheduleIsProcessingException extends Exception {

    private static final long serialVersionUID = 1L;

    public ScheduleIsProcessingException() {
    }

    public ScheduleIsProcessingException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: event logger.
 */
public class EventLoggerException extends Exception {

    private static final long serialVersionUID = 1L;

    public EventLoggerException() {
    }

    public EventLoggerException(String message) {
        // Only a message is carried; there is no cause constructor.
        super(message);
    }
}

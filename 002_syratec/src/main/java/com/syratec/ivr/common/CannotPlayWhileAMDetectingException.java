package com.syratec.ivr.common;

/**
 * This exception is raised if one tries to execute media which is not scriptRecordedMedia
 * while AM is in progress.
 */
public class CannotPlayWhileAMDetectingException extends Exception {
    /**
     * No-message constructor; callers may also supply a message.
     */
    public CannotPlayWhileAMDetectingException() {
    }

    public CannotPlayWhileAMDetectingException(String msg) {
        super(msg);
    }
}

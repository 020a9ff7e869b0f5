/*
 * An exception that can carry a FailReason; its single value covers a must-change-password flag
 * set without the can-change-password flag.
 */
package com.syratec.cc.interfaces;

/**
 * Reported by the server: incorrect flags.
 */
public class IncorrectFlagsException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Null unless the two-argument constructor sets it, so callers must check before switching on
     * it.
     */
    private IncorrectFlagsException.FailReason reason;

    public IncorrectFlagsException() {
    }

    public IncorrectFlagsException(String message) {
        super(message);
    }

    public IncorrectFlagsException(String message, IncorrectFlagsException.FailReason reason) {
        super(message);
        this.reason = reason;
    }

    public IncorrectFlagsException.FailReason getReason() {
        return reason;
    }

    public enum FailReason {
        MUST_CHANGE_PWD_WITHOUT_CAN_CHANGE_PWD
    }
}

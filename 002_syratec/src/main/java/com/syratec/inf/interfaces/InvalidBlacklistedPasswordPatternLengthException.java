package com.syratec.inf.interfaces;

/**
 * The pattern of a blacklisted password is empty or too long.
 */
public class InvalidBlacklistedPasswordPatternLengthException extends PasswordBlacklistException {
    private static final long serialVersionUID = 1L;

    public InvalidBlacklistedPasswordPatternLengthException(String message) {
        // Always reported with Reason.INVALID_VALUE; the third argument is passed as null.
        super(message, Reason.INVALID_VALUE, null);
    }
}

package com.syratec.inf.interfaces;

import com.google.re2j.PatternSyntaxException;

/**
 * The pattern of a blacklisted password is not a valid regular expression.
 */
public class InvalidBlacklistedPasswordPatternSyntaxException extends PasswordBlacklistException {
    private static final long serialVersionUID = 1L;

    public InvalidBlacklistedPasswordPatternSyntaxException(String message, PatternSyntaxException cause) {
        // The same reason as the length case, but it keeps the RE2J syntax error as the cause.
        super(message, Reason.INVALID_VALUE, null, cause);
    }
}

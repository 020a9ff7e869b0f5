/*
 * Checked exception reporting which access setting failed validation through its Cause code,
 * optionally wrapping the exception that triggered it.
 */
package com.syratec.cc.interfaces;

public class Five9AccessIncorrectSettingsException extends Exception {
    private final Cause code;

    public Five9AccessIncorrectSettingsException(Cause code, Exception exceptionCause) {
        super(exceptionCause);
        this.code = code;
    }

    /**
     * Without a wrapped exception, getCause returns null.
     */
    public Five9AccessIncorrectSettingsException(Cause code) {
        this.code = code;
    }

    public Cause getCode() {
        return code;
    }

    /** Which access setting is wrong. */
    public enum Cause {
        INVALID_EMAIL_ADDRESS,
        DATETIME_FROM_BEFORE_TO
    }
}

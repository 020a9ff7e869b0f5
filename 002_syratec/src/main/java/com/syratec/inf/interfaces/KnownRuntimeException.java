package com.syratec.inf.interfaces;

import java.text.MessageFormat;

/**
 * An unchecked expected failure whose message can be shown to the user as it is.
 */
public class KnownRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public KnownRuntimeException(String message) {
        super(message);
    }

    public KnownRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Builds the exception with a {@link MessageFormat} pattern and its arguments. */
    public static KnownRuntimeException createFmt(String pattern, Object... args) {
        // MessageFormat, not String.format: use {0}, {1}. A single quote starts quoted text, so a
        // literal one must be doubled.
        return new KnownRuntimeException(MessageFormat.format(pattern, args));
    }

    /** Builds the exception, with its cause, with a {@link String#format} pattern and its arguments. */
    public static KnownRuntimeException createFmt(Throwable cause, String pattern, Object... args) {
        // This overload uses String.format (%s); a leading Throwable argument selects it over the
        // one above.
        return new KnownRuntimeException(String.format(pattern, args), cause);
    }
}

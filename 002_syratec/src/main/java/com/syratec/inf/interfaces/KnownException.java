package com.syratec.inf.interfaces;

/**
 * An expected failure whose message can be shown to the user as it is.
 */
public class KnownException extends Exception {
    private static final long serialVersionUID = 1L;

    /** An exception whose type tells all; it has no message. */
    public KnownException() {
    }

    public KnownException(String message) {
        super(message);
    }

    public KnownException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Builds the exception with a {@link String#format} pattern (%s, %1$s...) and its arguments. */
    public static KnownException createFmt(String pattern, Object... args) {
        // Uses String.format, so %s placeholders work and {0} stays literal, unlike
        // KnownRuntimeException.createFmt(String, Object...).
        return new KnownException(String.format(pattern, args));
    }
}

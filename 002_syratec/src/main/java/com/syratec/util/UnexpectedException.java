package com.syratec.util;

/**
 * Wraps an exception that should not have happened where it was caught.
 */
public class UnexpectedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UnexpectedException(Throwable cause) {
        super(cause);
    }

    public UnexpectedException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The exception itself when it is unchecked, otherwise wrapped.
     */
    public static RuntimeException makeRuntime(Exception e) {
        // Unchecked exceptions, UnexpectedException included, pass through unchanged, so nothing
        // is wrapped twice or loses its type.
        return e instanceof RuntimeException ? (RuntimeException) e : new UnexpectedException(e);
    }
}

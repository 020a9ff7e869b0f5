package com.syratec.inf.interfaces;

/**
 * A failure reported by the server's business logic.
 */
public class InfException extends Exception {
    private static final long serialVersionUID = 1L;

    public InfException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, for logs and stack traces.
     */
    public InfException(String message, Throwable cause) {
        super(message, cause);
    }
}

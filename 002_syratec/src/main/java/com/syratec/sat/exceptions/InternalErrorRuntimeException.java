package com.syratec.sat.exceptions;

/**
 * An error that should never happen: a broken invariant or an unexpected checked exception.
 */
public class InternalErrorRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so callers need not declare it. The cause constructors keep the original
     * exception.
     */
    public InternalErrorRuntimeException(String message) {
        super(message);
    }

    public InternalErrorRuntimeException(Throwable cause) {
        super(cause);
    }

    public InternalErrorRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}

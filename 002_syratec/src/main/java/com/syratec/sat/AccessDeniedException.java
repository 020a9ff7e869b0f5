package com.syratec.sat;

/**
 * The logged-in user may not perform the requested operation.
 */
public class AccessDeniedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so methods can throw it without declaring it.
     */
    public AccessDeniedException() {
        super("Access denied");
    }

    public AccessDeniedException(String message) {
        super(message);
    }
}

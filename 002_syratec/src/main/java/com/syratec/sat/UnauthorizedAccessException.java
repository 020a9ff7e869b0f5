package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

/**
 * The logged-in user lacks the permission that the operation needs.
 */
public class UnauthorizedAccessException extends KnownException {

    private static final long serialVersionUID = 1L;

    public UnauthorizedAccessException() {
        // Generic text for callers that give no reason of their own.
        super("You are not authorized to perform this operation");
    }

    public UnauthorizedAccessException(String message) {
        super(message);
    }
}

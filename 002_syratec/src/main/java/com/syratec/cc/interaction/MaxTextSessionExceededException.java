package com.syratec.cc.interaction;

/**
 * The domain has as many text sessions as it may have.
 */
public class MaxTextSessionExceededException extends InteractionException {
    /**
     * Extends InteractionException, so handlers of the base type also receive it.
     */
    private static final long serialVersionUID = 1L;

    public MaxTextSessionExceededException(String message) {
        super(message);
    }

    public MaxTextSessionExceededException(String message, Throwable cause) {
        super(message, cause);
    }
}

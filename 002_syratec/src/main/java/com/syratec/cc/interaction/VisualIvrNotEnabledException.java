package com.syratec.cc.interaction;

/**
 * Visual IVR is not enabled for the domain or campaign.
 */
public class VisualIvrNotEnabledException extends InteractionException {
    /**
     * Extends InteractionException, so handlers of the base type also receive it.
     */
    private static final long serialVersionUID = 1L;

    public VisualIvrNotEnabledException(String message) {
        super(message);
    }

    public VisualIvrNotEnabledException(String message, Throwable cause) {
        super(message, cause);
    }
}

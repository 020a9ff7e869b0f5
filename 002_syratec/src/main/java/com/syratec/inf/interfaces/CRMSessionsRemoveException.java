package com.syratec.inf.interfaces;

/**
 * The contact sessions could not be removed.
 */
public class CRMSessionsRemoveException extends InfException {
    private static final long serialVersionUID = 1L;

    /**
     * Carries only a message; no list of the sessions that were not removed comes with it.
     */
    public CRMSessionsRemoveException(String message) {
        super(message);
    }
}

package com.syratec.cc.interfaces;

/**
 * Reported by the server: both IVR and prompt are specified in dispo.
 */
public class BothIVRAndPromptAreSpecifiedInDispoException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Carries only a message, and this constructor leaves it null.
     */
    public BothIVRAndPromptAreSpecifiedInDispoException() {
    }

    public BothIVRAndPromptAreSpecifiedInDispoException(String message) {
        super(message);
    }
}

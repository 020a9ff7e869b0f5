package com.syratec.inf.interfaces;

/**
 * The user's password has expired and must be changed.
 */
public class PwdExpairedException extends InfException {
    private static final long serialVersionUID = 1L;

    /**
     * Carries only the message.
     */
    public PwdExpairedException(String message) {
        super(message);
    }
}

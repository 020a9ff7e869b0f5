package com.syratec.inf.interfaces;

/**
 * The user's application could not be launched.
 */
public class UserLaunchException extends InfException {
    private static final long serialVersionUID = 1L;

    /**
     * Message only: there is no constructor taking a cause, so nothing is chained.
     */
    public UserLaunchException(String message) {
        super(message);
    }
}

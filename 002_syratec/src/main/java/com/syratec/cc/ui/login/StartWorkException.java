package com.syratec.cc.ui.login;

/**
 * Thrown when the client may not start work after the login, e.g. the user lacks the permission
 * to run the application. The message is shown to the user.
 */
public class StartWorkException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Shown to the user as it stands, so it should be readable.
     */
    public StartWorkException(String message) {
        super(message);
    }
}

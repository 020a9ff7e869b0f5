package com.syratec.cc.ui.login;

/**
 * Thrown when the login of a client application ends without a session.
 */
public class LoginException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Why the login ended. */
    public enum Cause {
        /** The user closed the login dialog. */
        CANCELLED,
        /** The session opened, but the client may not start work with it. */
        START_REFUSED,
        /** An earlier session of the user still has an active call and could not be closed. */
        SESSION_WITH_ACTIVE_CALL
    }

    private final Cause cause;

    public LoginException(Cause cause) {
        this(cause, null, null);
    }

    public LoginException(Cause cause, String message, Throwable reason) {
        // Without a message, the cause's name, e.g. "CANCELLED", becomes the message, so
        // getMessage is never null.
        super(message == null ? cause.name() : message, reason);
        this.cause = cause;
    }

    /**
     * Named apart from Throwable.getCause, which returns the reason given to the constructor.
     */
    public Cause getExceptionCause() {
        return cause;
    }
}

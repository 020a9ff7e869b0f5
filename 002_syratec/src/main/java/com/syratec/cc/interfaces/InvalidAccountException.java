package com.syratec.cc.interfaces;

/**
 * An account cannot log in; the reason code tells why, and handle() passes it to the matching
 * method of a handler. Codes 30, 31 and 34 tell that a user limit is reached.
 */
public class InvalidAccountException extends Exception {

    private static final long serialVersionUID = 1L;

    /** No particular reason is given. */
    public static final int NO_REASON = 0;
    /**
     * Codes 1 to 5 each map to one method of InvalidAccountExceptionHandlerHelper.
     */
    public static final int INCORRECT_USER_ROLE = 1;
    public static final int USER_NOT_ACTIVE = 2;
    public static final int NOT_ACTIVE_ACCOUNT = 3;
    public static final int NOT_ACTIVE_DOMAIN = 4;
    public static final int NO_SAT_PERMISSION = 5;

    /**
     * Any int is accepted; a code with no case in handle() calls no handler method.
     */
    private final int reason;

    public InvalidAccountException(String message) {
        this(NO_REASON, message);
    }

    public InvalidAccountException(int reason, String message) {
        super(message);
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    /** Calls the handler's method for the reason; other codes call none. */
    public void handle(InvalidAccountExceptionHandlerHelper handler) {
        // Each case breaks, so at most one handler method runs. The message passed may be null.
        switch (reason) {
            case INCORRECT_USER_ROLE:
                handler.handleIncorrectUserRole(getMessage(), this);
                break;
            case USER_NOT_ACTIVE:
                handler.handleUserNotActive(getMessage(), this);
                break;
            case NOT_ACTIVE_ACCOUNT:
                handler.handleNotActiveAccount(getMessage(), this);
                break;
            case NOT_ACTIVE_DOMAIN:
                handler.handleNotActiveDomain(getMessage(), this);
                break;
            case NO_SAT_PERMISSION:
                handler.handleNoSatPermission(getMessage(), this);
                break;
            // NO_REASON and any unknown code end here without calling the handler.
            default:
                break;
        }
    }
}

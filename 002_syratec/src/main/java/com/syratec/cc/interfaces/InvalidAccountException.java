package com.syratec.cc.interfaces;

/**
 * An account cannot log in; the reason tells why, and handle() passes it to the matching method
 * of a handler.
 */
public class InvalidAccountException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Why the account cannot log in. */
    public enum Reason {
        INCORRECT_USER_ROLE,
        USER_NOT_ACTIVE,
        NOT_ACTIVE_ACCOUNT,
        NOT_ACTIVE_DOMAIN,
        NO_SAT_PERMISSION
    }

    private final Reason reason;

    public InvalidAccountException(String message) {
        this(null, message);
    }

    public InvalidAccountException(Reason reason, String message) {
        super(message);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }

    /** Calls the handler's method for the reason; an exception without a reason calls none. */
    public void handle(InvalidAccountExceptionHandlerHelper handler) {
        if (reason == null) {
            return;
        }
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
            default:
                break;
        }
    }
}

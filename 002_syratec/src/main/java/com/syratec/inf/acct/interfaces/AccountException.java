/*
 * A checked exception for failed account operations, built from a message alone or from a message
 * together with its underlying cause.
 */
package com.syratec.inf.acct.interfaces;

/**
 * An account (billing) operation failed.
 */
public class AccountException extends Exception {
    private static final long serialVersionUID = 1L;

    public AccountException(String message) {
        super(message);
    }

    public AccountException(String message, Throwable cause) {
        super(message, cause);
    }
}

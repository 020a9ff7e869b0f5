/*
 * Checked exception for failed database reads or writes, built from a message, a wrapped cause, or
 * both.
 */
package com.syratec.db;

/**
 * A database read or write failed.
 */
public class DatabaseException extends Exception {

    private static final long serialVersionUID = 1L;

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(Throwable cause) {
        super(cause);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}

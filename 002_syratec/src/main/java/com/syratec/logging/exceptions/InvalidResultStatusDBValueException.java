package com.syratec.logging.exceptions;

/**
 * A stored result status value matches no known status.
 */
public class InvalidResultStatusDBValueException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Kept so callers can handle the unknown number without parsing the message.
     */
    private final int dbValue;

    public InvalidResultStatusDBValueException(int dbValue) {
        super("Invalid result status value in database: " + dbValue);
        this.dbValue = dbValue;
    }

    public int getDbValue() {
        return dbValue;
    }
}

/*
 * Maps each result status to the integer stored for it in the database, 0 for SUCCESS and 1 for
 * FAILURE. findByDBValue turns a stored integer back into a status.
 */
package com.syratec.logging;

import com.syratec.logging.exceptions.InvalidResultStatusDBValueException;

/**
 * The outcome of a logged operation, with the value stored in the database.
 */
public enum ResultStatus {
    SUCCESS(0),
    FAILURE(1);

    private final int dbValue;

    ResultStatus(int dbValue) {
        this.dbValue = dbValue;
    }

    public int getDBValue() {
        return dbValue;
    }

    /**
     * Searches the constants in turn, so any value other than 0 or 1 throws instead of returning
     * null.
     */
    public static ResultStatus findByDBValue(int dbValue) throws InvalidResultStatusDBValueException {
        for (ResultStatus status : values()) {
            if (status.dbValue == dbValue) {
                return status;
            }
        }
        throw new InvalidResultStatusDBValueException(dbValue);
    }
}

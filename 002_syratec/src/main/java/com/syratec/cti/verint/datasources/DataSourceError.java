package com.syratec.cti.verint.datasources;

import com.google.common.base.Preconditions;

/**
 * Operation completed with error response.
 */
public class DataSourceError extends Exception {

    /**
     * Error description for unknown error.
     */
    public static final String UNKNOWN_DESCRIPTION = "Unknown";

    /**
     * Error code for unknown error.
     */
    public static final int UNKNOWN_CODE = 0;

    /**
     * Never negative; both constructors check this. UNKNOWN_CODE is 0.
     */
    private final int code;

    /**
     * Constructs a {@code DataSourceError} with the specified detail message and error code.
     *
     * @param description The detail message.
     * @param code Error code.
     * @throws IllegalArgumentException If the {@code code}  is negative
     */
    public DataSourceError(String description, int code) {
        super(description);
        // Here the message is already set, and a negative code throws IllegalArgumentException
        // instead of building the error.
        Preconditions.checkArgument(code >= 0);
        this.code = code;
    }

    /**
     * Constructs a {@code DataSourceError} with the specified detail message, error code and cause.
     *
     * @param description The detail message.
     * @param code Error code.
     * @param cause Cause throwable.
     * @throws IllegalArgumentException If the {@code code}  is negative
     */
    public DataSourceError(String description, int code, Throwable cause) {
        super(description, cause);
        Preconditions.checkArgument(code >= 0);
        this.code = code;
    }

    /**
     * Get error code.
     * @return Error code.
     */
    public int getCode() {
        return code;
    }

    /**
     * Get error description.
     * @return Error description.
     */
    public String getDescription() {
        // The description is the exception message; getDescription is just another name for it.
        return getMessage();
    }
}

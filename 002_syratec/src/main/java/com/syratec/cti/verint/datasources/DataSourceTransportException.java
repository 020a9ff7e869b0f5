package com.syratec.cti.verint.datasources;

/**
 * Data source transport exception.
 */
public class DataSourceTransportException extends Exception {

    /**
     * Constructs a {@code DataSourceTransportException} with the specified detail message.
     *
     * @param message The detail message.
     */
    public DataSourceTransportException(String message) {
        // Wraps transport failures. In DSUtils, the message is the response text when a response
        // was received, and otherwise there is only the cause.
        super(message);
    }

    /**
     * Constructs a {@code DataSourceTransportException} with the specified cause.
     * @param cause Cause throwable.
     */
    public DataSourceTransportException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a {@code DataSourceTransportException} with the specified detail message and cause.
     *
     * @param message The detail message.
     * @param cause Cause throwable.
     */
    public DataSourceTransportException(String message, Throwable cause) {
        super(message, cause);
    }
}

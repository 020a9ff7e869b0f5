package com.syratec.csv;

/**
 * CSV input could not be read.
 */
public class CSVReadException extends CSVException {

    private static final long serialVersionUID = 1L;

    /**
     * The cause is kept, and CSVImporter also copies its text into the message.
     */
    public CSVReadException(String message, Throwable cause) {
        super(message, cause);
    }
}

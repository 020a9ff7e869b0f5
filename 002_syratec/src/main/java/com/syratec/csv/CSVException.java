/*
 * Root checked exception of the CSV code; catching it covers the read and parsing failures of its
 * subclasses.
 */
package com.syratec.csv;

/**
 * CSV import or export failed.
 */
public class CSVException extends Exception {

    private static final long serialVersionUID = 1L;

    public CSVException() {
    }

    public CSVException(String message) {
        super(message);
    }

    public CSVException(Throwable cause) {
        super(cause);
    }

    public CSVException(String message, Throwable cause) {
        super(message, cause);
    }
}

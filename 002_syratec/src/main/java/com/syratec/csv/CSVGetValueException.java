package com.syratec.csv;

/**
 * The value of a CSV column could not be read from the exported item.
 */
public class CSVGetValueException extends CSVParsingException {

    private static final long serialVersionUID = 1L;

    /**
     * Thrown by a FieldValueGetter; the exporter then adds the item's 1-based line.
     */
    public CSVGetValueException(String message) {
        super(message);
    }

    public CSVGetValueException(String message, Throwable cause) {
        super(message, cause);
    }
}

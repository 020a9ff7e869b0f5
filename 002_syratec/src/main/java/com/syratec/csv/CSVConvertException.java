package com.syratec.csv;

/**
 * A CSV text value could not be converted to its type.
 */
public class CSVConvertException extends CSVParsingException {

    private static final long serialVersionUID = 1L;

    /**
     * Being a CSVParsingException, an export failure gets its item's line prefixed.
     */
    public CSVConvertException(String message) {
        super(message);
    }

    public CSVConvertException(String message, Throwable cause) {
        super(message, cause);
    }
}

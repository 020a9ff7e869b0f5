package com.syratec.cc.dataimport;

/**
 * A record of an import is rejected; tells the line it came from.
 */
public class CRMRecordValidateException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int lineNumber;

    public CRMRecordValidateException(int lineNumber, String message) {
        super(message);
        this.lineNumber = lineNumber;
    }

    /**
     * The cause holds the failure behind the rejection, e.g. the first field error of a record
     * with no valid fields.
     */
    public CRMRecordValidateException(int lineNumber, String message, Throwable cause) {
        super(message, cause);
        this.lineNumber = lineNumber;
    }

    /** The line of the source the record was read from, counting from 1. */
    public int getLineNumber() {
        return lineNumber;
    }
}

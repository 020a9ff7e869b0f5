package com.syratec.scheduler.sum.service;

import java.io.Serializable;

/**
 * A problem with one record of an import: where it is, what kind it is, and the message.
 */
public class ImportTrouble implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The kinds of problems. */
    public enum Kind {
        /** The record was not imported. */
        ERROR,
        /** The record was imported with a change, e.g. a value left out. */
        WARNING,
        /** The record repeats another one and was not imported again. */
        DUPLICATE
    }

    /**
     * Rows count from 1, so 0 means the row was never set.
     */
    private long rowNumber;
    private Kind kind;
    private String message;
    private String[] keyFieldValues;

    /**
     * Leaves the row at 0 and the kind, message and key values null until the setters run.
     */
    public ImportTrouble() {
    }

    public ImportTrouble(long rowNumber, Kind kind, String message, String[] keyFieldValues) {
        this.rowNumber = rowNumber;
        this.kind = kind;
        this.message = message;
        // Keeps the caller's array itself, so later changes to that array show here.
        this.keyFieldValues = keyFieldValues;
    }

    /** The record's row in the import data, counting from 1. */
    public long getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(long rowNumber) {
        this.rowNumber = rowNumber;
    }

    public Kind getKind() {
        return kind;
    }

    public void setKind(Kind kind) {
        this.kind = kind;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The values of the record's key fields, which identify it. */
    public String[] getKeyFieldValues() {
        return keyFieldValues;
    }

    public void setKeyFieldValues(String[] keyFieldValues) {
        this.keyFieldValues = keyFieldValues;
    }
}

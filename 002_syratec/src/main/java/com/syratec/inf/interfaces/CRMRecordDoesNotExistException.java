package com.syratec.inf.interfaces;

/**
 * The contact record does not exist.
 */
public class CRMRecordDoesNotExistException extends InfException {
    private static final long serialVersionUID = 1L;

    /**
     * Only a message; the id of the missing record is not carried.
     */
    public CRMRecordDoesNotExistException(String message) {
        super(message);
    }
}

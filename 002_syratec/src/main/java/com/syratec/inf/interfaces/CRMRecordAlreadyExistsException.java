package com.syratec.inf.interfaces;

/**
 * A contact record with the same key already exists.
 */
public class CRMRecordAlreadyExistsException extends InfException {
    private static final long serialVersionUID = 1L;

    /**
     * Only a message; the key of the existing record is not carried.
     */
    public CRMRecordAlreadyExistsException(String message) {
        super(message);
    }
}

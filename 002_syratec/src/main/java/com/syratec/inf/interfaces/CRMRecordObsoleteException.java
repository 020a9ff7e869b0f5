package com.syratec.inf.interfaces;

/**
 * The contact record was changed by someone else since it was read.
 */
public class CRMRecordObsoleteException extends InfException {
    private static final long serialVersionUID = 1L;

    /**
     * Only a message; neither version of the record is carried.
     */
    public CRMRecordObsoleteException(String message) {
        super(message);
    }
}

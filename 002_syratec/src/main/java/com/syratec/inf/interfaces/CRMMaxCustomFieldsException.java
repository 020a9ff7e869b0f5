package com.syratec.inf.interfaces;

/**
 * The domain already has as many custom contact fields as it may.
 */
public class CRMMaxCustomFieldsException extends InfException {
    private static final long serialVersionUID = 1L;

    /**
     * Only a message; the limit itself is not carried.
     */
    public CRMMaxCustomFieldsException(String message) {
        super(message);
    }
}

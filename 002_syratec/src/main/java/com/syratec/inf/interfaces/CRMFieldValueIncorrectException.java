package com.syratec.inf.interfaces;

/**
 * A contact field value does not fit the field's data type or restrictions.
 */
public class CRMFieldValueIncorrectException extends InfException {
    private static final long serialVersionUID = 1L;

    /**
     * Only a message; CRMFieldValueTooLongException covers values that are too long.
     */
    public CRMFieldValueIncorrectException(String message) {
        super(message);
    }
}

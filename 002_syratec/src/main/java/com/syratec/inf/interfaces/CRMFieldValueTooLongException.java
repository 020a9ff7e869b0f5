package com.syratec.inf.interfaces;

/**
 * A value is longer than its contact field allows.
 */
public class CRMFieldValueTooLongException extends InfException {
    private static final long serialVersionUID = 1L;

    private final String fieldName;

    /**
     * The field name goes into the message and is also kept for getFieldName.
     */
    public CRMFieldValueTooLongException(String fieldName) {
        super("Value too long for contact field " + fieldName);
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}

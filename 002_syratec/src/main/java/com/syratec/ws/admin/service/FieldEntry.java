/*
 * Maps one column of the import data to a contact field. Validation requires a field name and a
 * column number of at least 1.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Maps a column of the import data (numbered from 1) to a contact field; key fields identify the record.
 */
public class FieldEntry implements Validatable {

    private String fieldName;
    /**
     * A primitive int that defaults to 0, so a bean made with the no-argument constructor fails
     * validation until a column is set.
     */
    private int columnNumber;
    private boolean key;

    public FieldEntry() {
    }

    public FieldEntry(String fieldName, int columnNumber, boolean key) {
        this.fieldName = fieldName;
        this.columnNumber = columnNumber;
        this.key = key;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getColumnNumber() {
        return columnNumber;
    }

    public void setColumnNumber(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    public boolean isKey() {
        return key;
    }

    public void setKey(boolean key) {
        this.key = key;
    }

    /**
     * Checks the name first, then the column. For example, column 0 or -2 is rejected and column 1
     * is accepted. The key flag is not checked.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotEmpty(getFieldName(), "FieldEntry.fieldName");
        if (getColumnNumber() < 1) {
            throw new ValidationException.CustomValidatorException("FieldEntry.columnNumber must be greater than 0");
        }
    }
}

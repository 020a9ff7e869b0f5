/*
 * Holds an array of field strings. validate requires the array to exist and to have at least one
 * entry, and does not check the entries themselves.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Arrays;

public class RecordData implements Validatable {

    private String[] fields;

    public RecordData() {
    }

    @Override
    public String toString() {
        // Prints as, for example, RecordData{[a, b]}, or RecordData{null} when no array is set.
        return getClass().getSimpleName() + "{" + Arrays.toString(fields) + "}";
    }

    public String[] getFields() {
        return fields;
    }

    public void setFields(String[] fields) {
        this.fields = fields;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        String FIELDS = "RecordData.fields";

        // Null and empty throw different exceptions: null raises ValueRequiredException and a
        // zero-length array raises EmptyValueException.
        if (fields == null) throw new ValidationException.ValueRequiredException(FIELDS);
        if (fields.length == 0) throw new ValidationException.EmptyValueException(FIELDS);
    }
}

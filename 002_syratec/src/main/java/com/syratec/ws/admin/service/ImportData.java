/*
 * Wraps a two-dimensional string array of import values, prints it with Arrays.deepToString, and
 * in validate rejects a null array or one with zero rows.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Arrays;

public class ImportData implements Validatable {
    private String[][] values;

    public String toString() {
        return getClass().getSimpleName() + "{" +
                Arrays.deepToString(values) +
                '}';
    }


    public String[][] getValues() {
        return values;
    }

    public void setValues(String[][] values) {
        this.values = values;
    }

    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotNull(values, "ImportData.values");
        // Only the outer length is checked, so an array holding one empty row, or rows containing
        // nulls, still passes.
        if (values.length == 0) {
            throw new ValidationException.CustomValidatorException("ImportData should not be empty");
        }
    }
}

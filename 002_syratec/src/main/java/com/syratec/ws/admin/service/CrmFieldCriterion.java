/*
 * One contact lookup condition, a field and a value. Validation requires only the field name.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Looks up contacts whose field matches the value.
 */
public class CrmFieldCriterion implements Validatable {

    private String field;
    private String value;

    public CrmFieldCriterion() {
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Only the field name is checked. The value may be null or empty, and the flags are ignored.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotEmpty(getField(), "CrmFieldCriterion.field");
    }
}

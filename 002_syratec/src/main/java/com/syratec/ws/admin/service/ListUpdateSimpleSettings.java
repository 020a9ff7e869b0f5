/*
 * Settings for a simple list update: whether to update CRM, call timing, an optional country code
 * and a mapping of fields. validate requires a non-empty mapping with distinct field names and at
 * least one key field, validates each entry, and rejects a negative time to call.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ListUpdateSimpleSettings implements Validatable {

    /**
     * Defaults are CRM updating on, call-ASAP off, no time to call or country code, and an empty
     * mapping, which fails validate until entries are added.
     */
    private Boolean updateCRM = true;
    private Boolean callAsap = false;
    private Long timeToCall = null;
    private Collection<FieldEntry> fieldsMapping = new ArrayList<>();

    private String countryCode = null;

    public void setUpdateCRM(Boolean updateCRM) {
        this.updateCRM = updateCRM;
    }

    public Boolean getUpdateCRM() {
        return updateCRM;
    }

    public void setCallAsap(Boolean callAsap) {
        this.callAsap = callAsap;
    }

    public Boolean getCallAsap() {
        return callAsap;
    }

    public void setTimeToCall(Long timeToCall) {
        this.timeToCall = timeToCall;
    }

    public Long getTimeToCall() {
        return timeToCall;
    }

    public Collection<FieldEntry> getFieldsMapping() {
        return fieldsMapping;
    }

    public void setFieldsMapping(Collection<FieldEntry> fieldsMapping) {
        this.fieldsMapping = fieldsMapping;
    }


    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void validate(ValidationFlags flags) throws ValidationException {
        // Uses the runtime simple name in messages, so a subclass reports its own name.
        String className = this.getClass().getSimpleName();
        CommonValidators.checkNotEmpty(getFieldsMapping(), className + ".fieldsMapping");
        boolean hasKey = false;
        Set<String> fields = new HashSet<>();
        for (FieldEntry field : getFieldsMapping()) {
            // HashSet.add returns false for a name already seen, so mapping "phone" twice throws
            // on the second entry, before that entry is validated.
            if (!fields.add(field.getFieldName())) {
                throw new ValidationException.CustomValidatorException(field.getFieldName() + " is mapped twice, which is not allowed");
            }

            // Whether a key exists is known only after the loop, so duplicate and per-entry errors
            // are raised before the missing-key error.
            if (field.isKey()) {
                hasKey = true;
            }
            field.validate(flags);
        }

        if (!hasKey) {
            throw new ValidationException.CustomValidatorException("No key specified for field mapping");
        }

        // Only values below zero are rejected, so 0 is accepted and null means no time is set.
        if (getTimeToCall() != null && getTimeToCall() < 0) {
            throw new ValidationException.CustomValidatorException(className + ".timeToCall must be a positive number");
        }

    }

}

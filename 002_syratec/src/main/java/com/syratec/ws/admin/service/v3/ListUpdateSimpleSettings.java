/*
 * Minimal list-update settings that stand alone rather than extending the shared import settings.
 * Defaults are: CRM update on, no immediate call, no call time, and an empty mapping. `validate`
 * applies the same mapping rules used for full imports, namely non-empty, unique field names and
 * at least one key, and also rejects a negative call time. `convert` copies the four fields into a
 * new service ListUpdateSimpleSettings.
 */
package com.syratec.ws.admin.service.v3;

import com.syratec.ws.admin.service.FieldEntry;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ListUpdateSimpleSettings implements Validatable {
    private Boolean updateCRM = true;
    private Boolean callAsap = false;
    private Long timeToCall = null;
    /**
     * The mapping starts as an empty list, so an object that is never configured fails validate on
     * the emptiness check.
     */
    private Collection<FieldEntry> fieldsMapping = new ArrayList<FieldEntry>();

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

    /**
     * BEGIN VALIDATION
     */

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        String objName = this.getClass().getSimpleName();
        // Error names use the runtime class name, so a subclass reports under its own name.
        CommonValidators.checkNotEmpty(getFieldsMapping(), objName + ".fieldsMapping");

        boolean hasKey = false;
        Set<String> fields = new HashSet<String>();
        for (FieldEntry field : getFieldsMapping()) {
            // A repeated field name fails on its second occurrence, before that entry's own
            // validate runs.
            if (!fields.add(field.getFieldName())) {
                throw new ValidationException.CustomValidatorException(field.getFieldName() + " is mapped twice, which is not allowed");
            }

            if (field.isKey()) {
                hasKey = true;
            }
            field.validate(flags);
        }
        // At least one entry must be marked as a key, checked after every entry has been
        // validated.
        if (!hasKey) {
            throw new ValidationException.CustomValidatorException("No key specified for field mapping");
        }
        // Null and zero are allowed; only a negative time to call is rejected.
        if (this.getTimeToCall() != null && this.getTimeToCall() < 0) {
            throw new ValidationException.CustomValidatorException(objName + ".timeToCall must be a positive number");
        }
    }
    /**
     * END VALIDATION
     */

    /**
     * BEGIN CONVERSION
     */

    public com.syratec.ws.admin.service.ListUpdateSimpleSettings convert() {
        // No validation happens here; the fields, including the mapping collection, are handed to
        // the service object as they stand.
        com.syratec.ws.admin.service.ListUpdateSimpleSettings result = new com.syratec.ws.admin.service.ListUpdateSimpleSettings();
        result.setCallAsap(this.callAsap);
        result.setFieldsMapping(this.fieldsMapping);
        result.setTimeToCall(this.timeToCall);
        result.setUpdateCRM(this.updateCRM);
        return result;
    }

    /** CONVERSION END */
}

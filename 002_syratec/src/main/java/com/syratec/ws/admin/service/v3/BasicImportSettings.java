/*
 * Column-mapping settings shared by the list and CRM import operations. Each subclass adds its own
 * mode fields. In `validate`, a subclass calls super first and then checks its own fields. In its
 * `convert`, it creates a service object and passes it to the protected `convert` here to copy the
 * shared fields. Validation requires a non-empty mapping with unique field names and at least one
 * key entry.
 */
package com.syratec.ws.admin.service.v3;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.FieldEntry;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class BasicImportSettings implements Validatable {
    public final static String DEFAULT_SEPARATOR = ",";
    private Collection<FieldEntry> fieldsMapping;
    private String reportEmail;
    private String separator;
    private boolean skipHeaderLine;
    private Boolean allowDataCleanup;
    private Boolean failOnFieldParseError;

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * Lazily replaces a null mapping with an empty list, so callers, including validate, never see
     * null and can add entries directly.
     */
    public Collection<FieldEntry> getFieldsMapping() {
        if (fieldsMapping == null) {
            fieldsMapping = new ArrayList<FieldEntry>();
        }
        return fieldsMapping;
    }

    public void setFieldsMapping(Collection<FieldEntry> fieldsMapping) {
        this.fieldsMapping = fieldsMapping;
    }

    public String getReportEmail() {
        return reportEmail;
    }

    public void setReportEmail(String reportEmail) {
        this.reportEmail = reportEmail;
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public boolean isSkipHeaderLine() {
        return skipHeaderLine;
    }

    public void setSkipHeaderLine(boolean skipHeaderLine) {
        this.skipHeaderLine = skipHeaderLine;
    }

    public Boolean isAllowDataCleanup() {
        return allowDataCleanup;
    }

    public void setAllowDataCleanup(Boolean allowDataCleanup) {
        this.allowDataCleanup = allowDataCleanup;
    }

    public Boolean isFailOnFieldParseError() {
        return failOnFieldParseError;
    }

    public void setFailOnFieldParseError(Boolean failOnFieldParseError) {
        this.failOnFieldParseError = failOnFieldParseError;
    }

    /** VALIDATION BEGIN */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        String objName = this.getClass().getSimpleName();
        // The report email and separator are optional; each is checked only when set, and a set
        // but empty value fails.
        if (getReportEmail() != null) {
            CommonValidators.checkNotEmpty(getReportEmail(), objName + ".reportEmail");
        }
        if (getSeparator() != null) {
            CommonValidators.checkNotEmpty(getSeparator(), objName + ".separator");
        }
        // Because the getter never returns null, an unset mapping reaches this check as an empty
        // list and is rejected.
        CommonValidators.checkNotEmpty(getFieldsMapping(), objName + ".fieldsMapping");
        boolean hasKey = false;
        Set<String> fields = new HashSet<String>();
        for (FieldEntry field : getFieldsMapping()) {
            // Set.add returns false on a repeat, so two entries named "phone" fail on the second
            // one, before that entry's own validation runs.
            if (!fields.add(field.getFieldName())) {
                throw new ValidationException.CustomValidatorException(field.getFieldName() + " is mapped twice, which is not allowed");
            }

            if (field.isKey()) {
                hasKey = true;
            }
            field.validate(flags);
        }
        // At least one entry must be marked as a key; a mapping whose entries are all non-key
        // fails after every entry has passed its own checks.
        if (!hasKey) {
            throw new ValidationException.CustomValidatorException("No key specified for field mapping");
        }
    }
    /** VALIDATION END */

    /** CONVERSION BEGIN */

    protected void convert(com.syratec.ws.admin.service.BasicImportSettings result) {
        result.setAllowDataCleanup(this.allowDataCleanup);
        // Reads the field rather than the getter, so null is passed on if neither the setter nor
        // the getter has run.
        result.setFieldsMapping(this.fieldsMapping);
        result.setFailOnFieldParseError(this.failOnFieldParseError);
        result.setReportEmail(this.reportEmail);
        result.setSeparator(this.separator);
        result.setSkipHeaderLine(this.skipHeaderLine);
    }

    /** CONVERSION END */
}

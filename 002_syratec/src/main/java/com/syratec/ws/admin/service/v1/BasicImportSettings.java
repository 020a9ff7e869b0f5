/*
 * Holds the settings shared by every import kind: the field mapping, an optional report email, an
 * optional separator, a header-skip flag and a nullable data-cleanup flag. validate() accepts the
 * optional strings when they are unset and checks them only when present. It then requires a
 * non-empty mapping with no field name repeated and at least one key entry, and runs each entry's
 * own validate(). Subclasses override validate() to call this first and add their own checks. Each
 * subclass's convert() creates its service-layer settings object, fills its own fields and then
 * calls convert(result) here to copy the shared ones.
 */
package com.syratec.ws.admin.service.v1;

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
    public static final String DEFAULT_SEPARATOR = ",";

    private Collection<FieldEntry> fieldsMapping;
    private String reportEmail;
    private String separator;
    private boolean skipHeaderLine;
    /**
     * Boxed on purpose: null is a third state distinct from false, and convert passes it on
     * unchanged.
     */
    private Boolean allowDataCleanup;

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    public Collection<FieldEntry> getFieldsMapping() {
        // Lazily creates and stores an empty list, so callers never get null and anything they add
        // to the returned collection is kept in this object.
        if (fieldsMapping == null) {
            fieldsMapping = new ArrayList<>();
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

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        String className = getClass().getSimpleName();

        // Null means "not given" and passes; only a value that is actually set is sent to
        // checkNotEmpty.
        if (getReportEmail() != null) {
            CommonValidators.checkNotEmpty(getReportEmail(), className + ".reportEmail");
        }
        if (getSeparator() != null) {
            CommonValidators.checkNotEmpty(getSeparator(), className + ".separator");
        }
        CommonValidators.checkNotEmpty(getFieldsMapping(), className + ".fieldsMapping");

        boolean hasKey = false;
        // Set.add returns false on the second sight of a name, so a mapping [id, name, id] fails
        // at the third entry with "id is mapped twice". Entries before that point have already
        // been validated.
        Set<String> fields = new HashSet<>();
        for (FieldEntry field : getFieldsMapping()) {
            if (!fields.add(field.getFieldName())) {
                throw new ValidationException.CustomValidatorException(field.getFieldName() + " is mapped twice, which is not allowed");
            }
            if (field.isKey()) {
                hasKey = true;
            }
            field.validate(flags);
        }

        // The key rule is checked only after the whole mapping has been seen, because any entry
        // may be the key.
        if (!hasKey) {
            throw new ValidationException.CustomValidatorException("No key specified for field mapping");
        }
    }

    public void convert(com.syratec.ws.admin.service.BasicImportSettings result) {
        result.setAllowDataCleanup(allowDataCleanup);
        // Reads the field directly rather than through the getter, so if nothing ever called
        // getFieldsMapping() this can hand on null instead of an empty list.
        result.setFieldsMapping(fieldsMapping);
        result.setReportEmail(reportEmail);
        result.setSeparator(separator);
        result.setSkipHeaderLine(skipHeaderLine);
    }

}

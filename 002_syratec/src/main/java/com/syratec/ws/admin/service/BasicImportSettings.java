/*
 * Options for importing delimited records: a field mapping, the separator, header skipping,
 * cleanup and parse-error behaviour, a country code, a report email and an optional callback.
 * validate checks that the mapping is non-empty, that no field name repeats and that at least one
 * entry is a key. It also requires callback URL and format to be given together and the URL to be
 * well formed. Each FieldEntry is validated as the loop reaches it, so the first error found ends
 * the check.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class BasicImportSettings implements Validatable {
    /**
     * The separator field is not preset to this value and starts as null.
     */
    public static final String DEFAULT_SEPARATOR = ",";

    private Collection<FieldEntry> fieldsMapping;
    private String reportEmail;
    private String separator;
    /**
     * A primitive, so it defaults to false, while the two Boolean import options below can be
     * null.
     */
    private boolean skipHeaderLine;
    private Boolean allowDataCleanup;
    private Boolean failOnFieldParseError;
    private String countryCode;
    private String callbackUrl;
    private String callbackAuthProfileName;
    private CallbackFormat callbackFormat;

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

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

    /**
     * Get 'Allow data cleanup' import option setting.
     * true - allow data cleanup
     * false - don't allow data cleanup
     * null - default
     */
    public Boolean isAllowDataCleanup() {
        return allowDataCleanup;
    }

    /**
     * Setup 'Allow data cleanup' import option setting.
     * true - allow data cleanup
     * false - don't allow data cleanup
     * null - default
     */
    public void setAllowDataCleanup(Boolean allowDataCleanup) {
        this.allowDataCleanup = allowDataCleanup;
    }

    /**
     * Get 'Validate field data' import option setting.
     * true - validate field data
     * false - don't validate field data
     * null - default
     */
    public Boolean isFailOnFieldParseError() {
        return failOnFieldParseError;
    }

    /**
     * Setup 'Validate field data' import option setting.
     * true - validate field data
     * false - don't validate field data
     * null - default
     */
    public void setFailOnFieldParseError(Boolean failOnFieldParseError) {
        this.failOnFieldParseError = failOnFieldParseError;
    }

    /**
     * Get 2-digit country code.
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Set 2-digit country code.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getCallbackAuthProfileName() {
        return callbackAuthProfileName;
    }

    public void setCallbackAuthProfileName(String callbackAuthProfileName) {
        this.callbackAuthProfileName = callbackAuthProfileName;
    }

    public CallbackFormat getCallbackFormat() {
        return callbackFormat;
    }

    public void setCallbackFormat(CallbackFormat callbackFormat) {
        this.callbackFormat = callbackFormat;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // The simple class name prefixes each field label in error messages, so a subclass reports
        // under its own name.
        String className = this.getClass().getSimpleName();

        // reportEmail and separator are optional: null skips the check, but an empty value that
        // was set explicitly is rejected.
        if (getReportEmail() != null) {
            CommonValidators.checkNotEmpty(getReportEmail(), className + ".reportEmail");
        }
        if (getSeparator() != null) {
            CommonValidators.checkNotEmpty(getSeparator(), className + ".separator");
        }
        // Goes through the getter, so a null mapping becomes an empty list and fails this check
        // instead of causing a null pointer.
        CommonValidators.checkNotEmpty(getFieldsMapping(), className + ".fieldsMapping");
        boolean hasKey = false;
        Set<String> fields = new HashSet<String>();
        // One pass finds duplicates, records whether a key exists and validates each entry. For
        // example, entries named name, phone, name fail at the third entry with "name is mapped
        // twice", before the key check runs.
        for (FieldEntry field : getFieldsMapping()) {
            if (!fields.add(field.getFieldName())) {
                throw new ValidationException.CustomValidatorException(field.getFieldName() + " is mapped twice, which is not allowed");
            }
            // One key entry is enough, and several keys are also allowed.
            if (field.isKey()) {
                hasKey = true;
            }
            field.validate(flags);
        }
        // Checked only after the loop, so duplicate and per-entry errors are reported before a
        // missing key.
        if (!hasKey) {
            throw new ValidationException.CustomValidatorException("No key is specified for field mapping");
        }
        // Together with the next check, this makes callbackUrl and callbackFormat all or nothing:
        // both null passes, and both set goes on to the URL check.
        if (getCallbackFormat() != null && getCallbackUrl() == null) {
            throw new ValidationException.CustomValidatorException("callbackFormat is specified but callbackUrl is not");
        }
        if (getCallbackUrl() != null && getCallbackFormat() == null) {
            throw new ValidationException.CustomValidatorException("callbackUrl is specified but callbackFormat is not");
        }
        if (getCallbackUrl() != null) {
            CommonValidators.checkIsUrlValid(getCallbackUrl(), className + ".callbackUrl");
        }
    }
}

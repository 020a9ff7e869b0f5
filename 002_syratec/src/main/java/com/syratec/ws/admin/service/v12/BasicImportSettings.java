/*
 * Holds the options for a basic data import in this API version (field mapping, report email,
 * separator, header and cleanup flags, country code, and an optional result callback) and checks
 * them. validate requires a non-empty mapping with unique field names and at least one key,
 * non-empty optional strings, and a callback URL and format given together. convert copies each
 * field into a service-package settings object that the caller creates first and passes in.
 */
package com.syratec.ws.admin.service.v12;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.CallbackFormat;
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
     * allowDataCleanup and failOnFieldParseError are Boolean objects, so null means not given, and
     * convert passes that null on unchanged; skipHeaderLine is primitive and defaults to false.
     */
    private Boolean allowDataCleanup;
    private Boolean failOnFieldParseError;
    private String countryCode;
    private String callbackUrl;
    private CallbackFormat callbackFormat;

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    public Collection<FieldEntry> getFieldsMapping() {
        // The empty list is stored, so later calls return the same collection and additions to it
        // are kept.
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

    public Boolean isFailOnFieldParseError() {
        return failOnFieldParseError;
    }

    public void setFailOnFieldParseError(Boolean failOnFieldParseError) {
        this.failOnFieldParseError = failOnFieldParseError;
    }

    /**
     * Get the value of countryCode
     *
     * @return the value of countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Set the value of countryCode
     *
     * @param countryCode new value of countryCode
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Get the value of callbackUrl
     *
     * @return the value of callbackUrl
     */
    public String getCallbackUrl() {
        return callbackUrl;
    }

    /**
     * Set the value of callbackUrl
     *
     * @param callbackUrl new value of callbackUrl
     */
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * Get the value of callbackFormat
     *
     * @return the value of callbackFormat
     */
    public CallbackFormat getCallbackFormat() {
        return callbackFormat;
    }

    /**
     * Set the value of callbackFormat
     *
     * @param callbackFormat new value of callbackFormat
     */
    public void setCallbackFormat(CallbackFormat callbackFormat) {
        this.callbackFormat = callbackFormat;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Uses the runtime class, so a subclass named, say, ImportSettings reports paths such as
        // ImportSettings.reportEmail.
        final String className = getClass().getSimpleName();
        // reportEmail and separator are optional, but when present they must not be empty.
        if (getReportEmail() != null) {
            CommonValidators.checkNotEmpty(getReportEmail(), className + ".reportEmail");
        }

        if (getSeparator() != null) {
            CommonValidators.checkNotEmpty(getSeparator(), className + ".separator");
        }
        // The getter never returns null, so an unset mapping reaches this check as an empty list
        // rather than as null.
        CommonValidators.checkNotEmpty(getFieldsMapping(), className + ".fieldsMapping");

        boolean hasKey = false;
        Set<String> fields = new HashSet<>();
        for (FieldEntry fe : getFieldsMapping()) {
            // Set.add returns false for a name already seen; with entries A, B, A the third throws
            // "A is mapped twice". This runs before fe.validate, so a repeated name is reported
            // before that entry's own checks.
            if (!fields.add(fe.getFieldName())) {
                throw new ValidationException.CustomValidatorException(fe.getFieldName() + " is mapped twice, which is not allowed");
            }
            if (fe.isKey()) {
                hasKey = true;
            }
            fe.validate(flags);
        }
        // At least one entry must be marked as key; a mapping whose entries all return false from
        // isKey fails even when each entry is otherwise valid.
        if (!hasKey) {
            throw new ValidationException.CustomValidatorException("No key is specified for field mapping");
        }

        // These two checks make callbackUrl and callbackFormat all-or-nothing: both null passes,
        // and setting only one throws with a message naming the missing one.
        if (getCallbackFormat() != null && getCallbackUrl() == null) {
            throw new ValidationException.CustomValidatorException("callbackFormat is specified but callbackUrl is not");
        }

        if (getCallbackUrl() != null && getCallbackFormat() == null) {
            throw new ValidationException.CustomValidatorException("callbackUrl is specified but callbackFormat is not");
        }

        // The URL format is checked only after the pairing rule has passed.
        if (getCallbackUrl() != null) {
            CommonValidators.checkIsUrlValid(getCallbackUrl(), className + ".callbackUrl");
        }
    }

    protected void convert(com.syratec.ws.admin.service.BasicImportSettings settings) {
        settings.setAllowDataCleanup(allowDataCleanup);
        // Passes the field itself rather than getFieldsMapping(), so an unset mapping goes on as
        // null and a set one is handed over as the same collection reference.
        settings.setFieldsMapping(fieldsMapping);
        settings.setFailOnFieldParseError(failOnFieldParseError);
        settings.setReportEmail(reportEmail);
        settings.setSeparator(separator);
        settings.setSkipHeaderLine(skipHeaderLine);
        settings.setCountryCode(countryCode);
        settings.setCallbackUrl(callbackUrl);
        settings.setCallbackFormat(callbackFormat);
    }
}

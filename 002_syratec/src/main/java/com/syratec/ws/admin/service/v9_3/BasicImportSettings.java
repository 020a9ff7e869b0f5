/*
 * Carries the import options shared by the CRM, disposition and list import settings at this API
 * level: field mapping, report email, separator, header skipping, cleanup and parse-error flags,
 * and a country code. Subclasses first run this validate through super and then add their own mode
 * checks. They build their service-level result by setting their own fields and then calling the
 * protected convert to copy the shared ones.
 */
package com.syratec.ws.admin.service.v9_3;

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

public class BasicImportSettings implements Validatable{
    public static final String DEFAULT_SEPARATOR = ",";

    private Collection<FieldEntry> fieldsMapping;
    private String reportEmail;
    private String separator;
    private boolean skipHeaderLine;
    /**
     * Boxed Boolean flags can be null, meaning unset, unlike skipHeaderLine, which defaults to
     * false.
     */
    private Boolean allowDataCleanup;
    private Boolean failOnFieldParseError;
    private String countryCode;

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    public Collection<FieldEntry> getFieldsMapping() {
        if(fieldsMapping == null){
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

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Uses the runtime class name, so messages from subclasses read, for example,
        // CrmDeleteSettings.reportEmail.
        String className = getClass().getSimpleName();

        // Report email and separator are optional, but when given they must not be empty.
        if(getReportEmail() != null){
            CommonValidators.checkNotEmpty(getReportEmail(), className + ".reportEmail");
        }
        if(getSeparator() != null){
            CommonValidators.checkNotEmpty(getSeparator(), className + ".separator");
        }
        // getFieldsMapping never returns null, so an absent mapping reaches this check as an empty
        // list.
        CommonValidators.checkNotEmpty(getFieldsMapping(), className + ".fieldsMapping");

        boolean hasKey = false;
        Set<String> fields = new HashSet<String>();
        // Example: for mappings phone (key), name, phone, the loop throws on the third entry
        // because phone is mapped twice. For mappings name, city with no key, the loop completes
        // and the key check below fails. Each entry is validated after its duplicate check.
        for(FieldEntry field : getFieldsMapping()){
            if(!fields.add(field.getFieldName())){
                throw new ValidationException.CustomValidatorException(field.getFieldName() + " is mapped twice, which is not allowed");
            }
            if(field.isKey()){
                hasKey = true;
            }
            field.validate(flags);
        }

        if(!hasKey){
            throw new ValidationException.CustomValidatorException("No key specified for field mapping");
        }
    }

    /**
     * Reads the field rather than getFieldsMapping, so a mapping that was never requested or set
     * is passed on as null.
     */
    protected void convert(com.syratec.ws.admin.service.BasicImportSettings result){
        result.setAllowDataCleanup(allowDataCleanup);
        result.setFieldsMapping(fieldsMapping);
        result.setFailOnFieldParseError(failOnFieldParseError);
        result.setReportEmail(reportEmail);
        result.setSeparator(separator);
        result.setSkipHeaderLine(skipHeaderLine);
        result.setCountryCode(countryCode);
    }
}

/*
 * Pairs a restriction type with an optional string value for a call variable. validate requires a
 * type and rejects any value that contains a backslash; null and empty values pass.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CallVariableRestriction implements Validatable {

    public enum CAVRestrictionType {
        MinValue,
        MaxValue,
        Regexp,
        Required,
        Set,
        Multiset,
        Precision,
        Scale,
        TimeFormat,
        DateFormat,
        TimePeriodFormat,
        CurrencyType
    }

    /**
     * Mandatory - restriction type.
     */
    private CAVRestrictionType type;
    /**
     * Optional - restriction value.
     */
    private String value;

    public CAVRestrictionType getType() {
        return type;
    }

    public void setType(CAVRestrictionType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static String[] validCurrencies = new String[]{"dollar", "pound", "euro"};

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // The error label reads CallVariableRequirement.type rather than the class name, so search
        // for that text when tracing this error.
        CommonValidators.checkNotNull(getType(), "CallVariableRequirement.type");

        if ((getValue() != null) && (!getValue().isEmpty())) {
            // Searches for the single backslash character; a value such as a\b fails, while one
            // without a backslash passes.
            if (getValue().indexOf("\\") > -1) {
                throw new ValidationException.CustomValidatorException("Restriction can't contain back slash \"\\\" ");
            }
        }

    }
}

/*
 * Accepts a string only if it is one of the JVM's known TimeZone IDs. Null is always valid, and
 * blank values are also valid when the annotation's allowEmpty flag is set.
 */
package com.syratec.ws.admin.rest.common.validation;

import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang.StringUtils;

public class AssertTimeZoneIdValidator implements ConstraintValidator<AssertTimeZoneIdValid, String> {

    private AssertTimeZoneIdValid constraintAnnotation;
    /**
     * Built once when the class loads and shared by all instances. Lookup is an exact,
     * case-sensitive set match, so "Europe/Paris" passes while "europe/paris" fails.
     */
    private static Set<String> availableTimeZones = new HashSet<>(Arrays.asList(TimeZone.getAvailableIDs()));

    @Override
    public void initialize(final AssertTimeZoneIdValid constraintAnnotation) {
        this.constraintAnnotation = constraintAnnotation;
    }

    @Override
    public boolean isValid(String timeZoneId, ConstraintValidatorContext context) {
        if (timeZoneId == null) {
            return true;
        }
        // With allowEmpty false, blank input falls through to the lookup and fails it.
        if (constraintAnnotation.allowEmpty() && StringUtils.isBlank(timeZoneId)) {
            return true;
        }
        if (!availableTimeZones.contains(timeZoneId)) {
            ConstraintViolationUtils.addErrorToFieldValidator(context, RValidationErrorCode.INVALID_TIME_ZONE_ID.rejectedValue(timeZoneId));
            return false;
        }
        return true;
    }
}

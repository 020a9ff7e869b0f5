/*
 * Checks that a string holds Base64 text. Blank or null values pass, and anything else must be
 * decodable by Guava's standard Base64 encoding. On failure it records an INVALID_BASE64_FORMAT
 * error through ConstraintViolationUtils and returns false.
 */
package com.syratec.ws.admin.rest.common.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.google.common.io.BaseEncoding;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang.StringUtils;

@Tested
public class AssertBase64ValueValidator implements ConstraintValidator<AssertBase64Value, String> {

    @Override
    public void initialize(AssertBase64Value assertBase64Value) {
    }

    @Override
    public boolean isValid(String payload, ConstraintValidatorContext constraintContext) {

        // Blank input short-circuits the check, so "" or "   " is valid without any decoding
        // attempt.
        boolean isValid = StringUtils.isBlank(payload) || BaseEncoding.base64().canDecode(payload);
        if (!isValid) {
            ConstraintViolationUtils.addErrorToFieldValidator(constraintContext, RValidationErrorCode.INVALID_BASE64_FORMAT);
        }
        return isValid;
    }

}

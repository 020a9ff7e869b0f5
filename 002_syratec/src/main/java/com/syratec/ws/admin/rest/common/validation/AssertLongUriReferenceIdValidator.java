/*
 * Checks that a UriReference id, when present, parses as a Java long, and a null reference or null
 * id passes. The static check is also called per element by the collection validator, so it
 * repeats the null guard rather than relying on isValid's.
 */
package com.syratec.ws.admin.rest.common.validation;

import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validation rule on a single-object Validator for {@link AssertLongUriReferenceIdValid}.
 */
public class AssertLongUriReferenceIdValidator implements
                                                         ConstraintValidator<AssertLongUriReferenceIdValid, UriReference> {
    public void initialize(final AssertLongUriReferenceIdValid constraintAnnotation) {
    }

    public boolean isValid(UriReference uriReference, ConstraintValidatorContext context) {
        if (uriReference == null || uriReference.getId() == null) {
            return true;
        } else {
            return isValidLongUriReference(uriReference, context);
        }
    }

    /**
     * Package-private so the collection validator can reuse it. When parsing fails it records
     * INVALID_REF_ID_TYPE_1, using the id as both the message parameter and the rejected value.
     */
    static boolean isValidLongUriReference(UriReference uriReference, ConstraintValidatorContext context) {
        if (uriReference == null || uriReference.getId() == null) {
            return true;
        } else {
            String id = uriReference.getId();
            try {
                // Parsing serves only as a format check, and the parsed value is discarded. Text
                // outside the long range, such as "9223372036854775808", throws and so fails as
                // well.
                Long.parseLong(id);
                return true;
            } catch (NumberFormatException e) {
                ConstraintViolationUtils.addErrorToFieldValidator(context,
                        RValidationErrorCode.INVALID_REF_ID_TYPE_1.paramValuesInOrder(id)
                                .rejectedValue(id));
            }
        }
        return false;
    }
}

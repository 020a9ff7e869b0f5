/*
 * Checks that a UriReference carries a non-blank id and ignores the annotation's attributes, so
 * initialize does nothing. A missing id is reported against the "id" property of the reference
 * object rather than the field itself.
 */
package com.syratec.ws.admin.rest.common.validation;

import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang.StringUtils;

@Tested
public class RequiredUriReferenceIdValidator implements ConstraintValidator<RequiredUriReferenceId, UriReference> {

    @NotTested
    @Override
    public void initialize(RequiredUriReferenceId requiredUriReferenceId) {
    }

    @Override
    public boolean isValid(UriReference uriReference, ConstraintValidatorContext context) {
        // A null reference passes, so the id check only applies when a reference is present.
        if (uriReference == null) {
            return true;
        }

        boolean valid = true;
        // Null, empty and whitespace-only ids all count as blank.
        if (StringUtils.isBlank(uriReference.getId())) {
            ConstraintViolationUtils.addErrorToClassValidator("id", context, RValidationErrorCode.MUST_NOT_BE_EMPTY);
            valid = false;
        }
        return valid;
    }
}

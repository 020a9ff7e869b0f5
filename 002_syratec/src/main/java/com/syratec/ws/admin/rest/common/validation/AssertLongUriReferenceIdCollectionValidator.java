/*
 * Validates every UriReference in a collection by passing each element to
 * AssertLongUriReferenceIdValidator.isValidLongUriReference. A null or empty collection is valid.
 */
package com.syratec.ws.admin.rest.common.validation;

import com.syratec.ws.admin.rest.common.api.model.UriReference;

import java.util.Collection;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Validation rule on a collection Validator for {@link AssertLongUriReferenceIdValid}.
 */
public class AssertLongUriReferenceIdCollectionValidator implements
                                                         ConstraintValidator<AssertLongUriReferenceIdValid, Collection<UriReference>> {
    public void initialize(final AssertLongUriReferenceIdValid constraintAnnotation) {
    }

    public boolean isValid(Collection<UriReference> uriReferences, ConstraintValidatorContext context) {
        boolean isValid = true;

        if (uriReferences != null && !uriReferences.isEmpty()) {
            for (UriReference ref : uriReferences) {
                // The non-short-circuit &= keeps looping after a failure, so each bad id adds its
                // own error. For example, ids "5", "x" and "y" give false with two errors.
                isValid &= AssertLongUriReferenceIdValidator.isValidLongUriReference(ref, context);
            }

        }

        return isValid;
    }
}

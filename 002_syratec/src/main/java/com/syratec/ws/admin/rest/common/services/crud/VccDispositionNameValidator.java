/*
 * Validates disposition names with the disposition name validator held by the injected object
 * validator, or with one built for an explicit maximum length, and adds failures to the result
 * builder.
 */
package com.syratec.ws.admin.rest.common.services.crud;

import com.syratec.validators.ObjectNameValidator;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.ValidationFlags;

import javax.inject.Inject;
import javax.inject.Provider;

public class VccDispositionNameValidator implements VccNameValidator {

    private final Provider<ObjectValidator> objectValidatorProvider;

    @Inject
    public VccDispositionNameValidator(Provider<ObjectValidator> objectValidatorProvider) {
        this.objectValidatorProvider = objectValidatorProvider;
    }

    @Override
    public void validateName(String name, DomainValidationResult.DomainValidationResultBuilder result) {

        ObjectValidator objectValidator = objectValidatorProvider.get();

        // The object validator is fetched from the provider on each call, then supplies the
        // disposition-specific validator.
        ObjectNameValidator dispositionNameValidator = objectValidator.getDispositionNameValidator();
        validateUsing(dispositionNameValidator, name, result);
    }

    @Override
    public void validateName(String name, int maxAllowedNameLength, DomainValidationResult.DomainValidationResultBuilder result) {
        ObjectValidator objectValidator = objectValidatorProvider.get();
        ValidationFlags validationFlags = objectValidator.getValidationFlags();
        // Same length-limited check as the default validator: Unicode setting from the current
        // flags, with the caller's maximum length.
        validateUsing(new ObjectNameValidator(validationFlags.isUnicode(), maxAllowedNameLength), name, result);
    }
}

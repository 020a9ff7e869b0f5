/*
 * Validates names with the injected default name validator, or with a validator built for an
 * explicit maximum length, and adds any failure to the given result builder.
 */
package com.syratec.ws.admin.rest.common.services.crud;

import com.syratec.validators.ObjectNameValidator;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.ValidationFlags;

import javax.inject.Inject;
import javax.inject.Provider;

public class VccDefaultNameValidator implements VccNameValidator {

    private final Provider<ObjectNameValidator> defaultNameValidatorProvider;
    private final Provider<ObjectValidator> objectValidatorProvider;


    @Inject
    public VccDefaultNameValidator(Provider<ObjectNameValidator> defaultNameValidatorProvider, Provider<ObjectValidator> objectValidatorProvider) {
        this.defaultNameValidatorProvider = defaultNameValidatorProvider;
        this.objectValidatorProvider = objectValidatorProvider;
    }

    @Override
    public void validateName(String name, DomainValidationResult.DomainValidationResultBuilder result) {
        // The provider is asked on every call, so each validation uses whatever instance it
        // supplies at that time.
        ObjectNameValidator objectValidator = defaultNameValidatorProvider.get();
        validateUsing(objectValidator, name, result);
    }

    @Override
    public void validateName(String name, int maxAllowedNameLength, DomainValidationResult.DomainValidationResultBuilder result) {
        ObjectValidator objectValidator = objectValidatorProvider.get();
        ValidationFlags validationFlags = objectValidator.getValidationFlags();
        // Keeps the current Unicode setting from the validation flags but uses the caller's
        // maximum length.
        validateUsing(new ObjectNameValidator(validationFlags.isUnicode(), maxAllowedNameLength), name, result);
    }
}

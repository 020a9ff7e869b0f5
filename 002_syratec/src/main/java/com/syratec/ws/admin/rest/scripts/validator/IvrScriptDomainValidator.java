/*
 * Collects domain-level problems with IVR script values into a DomainValidationResult, with every
 * check adding to one shared builder so that a single result reports all problems at once.
 * Creation checks only the name, while update checks the new name and also rejects any change of
 * name.
 */
package com.syratec.ws.admin.rest.scripts.validator;

import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.exceptions.ValidationException;

import javax.inject.Inject;
import javax.inject.Provider;

public class IvrScriptDomainValidator {

    private final Provider<ObjectValidator> objectValidatorProvider;

    @Inject
    public IvrScriptDomainValidator(Provider<ObjectValidator> objectValidatorProvider) {
        this.objectValidatorProvider = objectValidatorProvider;
    }

    public DomainValidationResult validateForCreate(IvrScriptValue candidate) {
        DomainValidationResult.DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();
        checkName(candidate.getName(), validationBuilder);
        return validationBuilder.build();
    }

    /**
     * Adds at most one violation per call and lets no ValidationException escape. The validation
     * flags come from a fresh ObjectValidator obtained from the provider on each call. The
     * invalid-characters case, caught before the general ValidationException, gets a fixed message
     * listing the rejected characters; any other ValidationException passes on its own message.
     */
    public void checkName(String name, DomainValidationResult.DomainValidationResultBuilder builder) {
        try {
            CommonValidators.checkNameString(name, "name", objectValidatorProvider.get().getValidationFlags());
        } catch (ValidationException.InvalidCharactersException exception) {
            builder.addViolation(IvrScriptDomainError.invalidNameValidationException(name, "Parameter 'name' \"" + name + "\" contains one of invalid character:' * \\ ` ~ & % # , ! | \" ( ) ^ / < > : ; ? [ ] { } + ="));
        } catch (ValidationException exception) {
            builder.addViolation(IvrScriptDomainError.invalidNameValidationException(name, exception.getMessage()));
        }
    }

    public DomainValidationResult validateForUpdate(IvrScriptValue original, IvrScriptValue candidate) {
        DomainValidationResult.DomainValidationResultBuilder validationBuilder = DomainValidationResult.builder();
        checkName(candidate.getName(), validationBuilder);

        // Runs even when checkName has already flagged the name, so a renamed invalid name yields
        // two violations. The original name must be non-null here. For example, going from "main"
        // to "main2" adds a name-cannot-be-changed violation.
        if (!original.getName().equals(candidate.getName())) {
            validationBuilder.addViolation(IvrScriptDomainError.nameCannotBeChanged(original.getName(), candidate.getName()));
        }

        return validationBuilder.build();
    }

}

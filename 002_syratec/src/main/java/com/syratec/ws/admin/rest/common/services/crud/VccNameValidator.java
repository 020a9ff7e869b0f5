/*
 * Contract for name validation that writes failures into a DomainValidationResult builder, with
 * shared helpers that turn validator exceptions and duplicate checks into domain errors.
 */
package com.syratec.ws.admin.rest.common.services.crud;

import com.syratec.validators.ObjectNameValidator;
import com.syratec.validators.exceptions.EmptyValueException;
import com.syratec.validators.exceptions.InvalidCharactersException;
import com.syratec.validators.exceptions.InvalidValueLengthException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.util.function.Predicate;

import org.apache.commons.lang.StringUtils;

public interface VccNameValidator {

    void validateName(String name, DomainValidationResult.DomainValidationResultBuilder result);

    void validateName(String name, int maxAllowedNameLength,
                      DomainValidationResult.DomainValidationResultBuilder result);

    default void validateUsing(ObjectNameValidator objectNameValidator, String name,
                               DomainValidationResult.DomainValidationResultBuilder result) {
        try {
            // At most one error is added per call, since a throw ends validate; exceptions other
            // than these three are not caught here.
            objectNameValidator.validate(name);
        } catch (InvalidCharactersException exception) {

            result.addViolation(DomainError.invalidCharsInName(exception));

        } catch (EmptyValueException exception) {

            result.addViolation(DomainError.emptyName());
        }catch (InvalidValueLengthException exception){
            result.addViolation(DomainError.nameTooLong(exception, name));
        }
    }

    default void validateDuplicateName(Predicate<String> isDuplicateName, String name,
                                       DomainValidationResult.DomainValidationResultBuilder result) {

        // Blank names skip the duplicate predicate, so an empty name never also gets a
        // name-already-exists error.
        if (!StringUtils.isBlank(name) && isDuplicateName.test(name)) {

            result.addViolation(DomainError.nameAlreadyExists(name));
        }
    }


}

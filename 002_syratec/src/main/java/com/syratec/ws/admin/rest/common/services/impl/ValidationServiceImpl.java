/*
 * Runs Bean Validation on an entity for the given groups and returns the constraint violations it
 * finds.
 */
package com.syratec.ws.admin.rest.common.services.impl;

import com.syratec.ws.admin.rest.common.services.ValidationService;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class ValidationServiceImpl implements ValidationService {
    private final ValidatorFactory validatorFactory;

    @Override
    public <T> Set<ConstraintViolation<T>> getViolations(T entity, Class... groups) {
        // A new Validator is taken from the factory on every call.
        Validator validator = validatorFactory.getValidator();
        // An empty groups array validates the Default group; an empty result set means the entity
        // satisfied every checked constraint.
        Set<ConstraintViolation<T>> violations = validator.<T>validate(entity, groups);
        return violations;
    }

    private ValidationServiceImpl(ValidatorFactory validatorFactory) {
        this.validatorFactory = validatorFactory;
    }

    /**
     * The constructor is private, so this is the only way to create an instance from outside the
     * class.
     */
    public static ValidationServiceImpl create(ValidatorFactory validatorFactory) {
        return new ValidationServiceImpl(validatorFactory);
    }
}

package com.syratec.ws.validators;

import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Implemented by value objects that LocalizedValidator checks when passed as arguments or
 * collection items.
 */
public interface Validatable {
    /**
     * Validate all fields of object assuming call it each time when you read ValueObject from Web Service interface.
     * If exception is raised that means that some field is various that is not allowed WebService should raise fault
     */
    void validate(ValidationFlags flags)
            throws ValidationException;
}

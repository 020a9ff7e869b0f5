package com.syratec.validators;

/**
 * Interface for the validator classes to validate specific format of input content.
 * 
 * 
 */
public interface ContentValidator {
    /**
     * Each value should have a validator registered in ContentValidationFactory.
     */
    enum ContentType {
        JSON, XML
    }

    ValidationResult validate(String content);
}

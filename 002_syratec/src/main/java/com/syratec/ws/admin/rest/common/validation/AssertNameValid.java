package com.syratec.ws.admin.rest.common.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The string must be a valid object name; checked by {@link AssertNameValidator}.
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = { AssertNameValidator.class })
@Documented
public @interface AssertNameValid {

    // Default violation message. canBeEmpty below defaults to false, so an empty name fails unless
    // the usage turns it on.
    String message() default "invalid name";

    Class<?>[] groups() default { };

    Class<? extends Payload>[] payload() default { };

    /**
     * Whether an empty name is accepted.
     */
    boolean canBeEmpty() default false;
}

package com.syratec.ws.admin.rest.common.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The string must be a known time zone id; checked by {@link AssertTimeZoneIdValidator}.
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = { AssertTimeZoneIdValidator.class })
@Documented
public @interface AssertTimeZoneIdValid {

    // Default violation message. allowEmpty below defaults to false, so a blank id fails unless
    // the usage turns it on.
    String message() default "invalid time zone id";

    Class<?>[] groups() default { };

    Class<? extends Payload>[] payload() default { };

    /**
     * Whether a blank value is accepted.
     */
    boolean allowEmpty() default false;
}

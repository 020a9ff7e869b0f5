/*
 * Declares a Bean Validation constraint kept at runtime, so the validation framework finds it on
 * methods, fields, parameters or other annotations and passes the value to its validator.
 */
package com.syratec.ws.admin.rest.common.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The string must be Base64-encoded; checked by {@link AssertBase64ValueValidator}.
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = { AssertBase64ValueValidator.class })
@Documented
public @interface AssertBase64Value {

    // Failure text for a violation; each use site may override it.
    String message() default "value must be in base64 format";

    // Empty groups place the check in the Default validation group.
    Class<?>[] groups() default { };

    Class<? extends Payload>[] payload() default { };
}

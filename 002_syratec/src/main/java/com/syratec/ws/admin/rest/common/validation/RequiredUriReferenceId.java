/*
 * Declares a runtime-retained constraint for a URI reference, usable on methods, fields and
 * parameters, or inside other constraint annotations.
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
 * The URI reference must be present and hold an id; checked by {@link RequiredUriReferenceIdValidator}.
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = { RequiredUriReferenceIdValidator.class })
@Documented
public @interface RequiredUriReferenceId {

    // Failure text for a violation; each use site may override it.
    String message() default "reference id is required";

    // Empty groups place the check in the Default validation group.
    Class<?>[] groups() default { };

    Class<? extends Payload>[] payload() default { };
}

/*
 * Bean Validation constraint placed on a type or on another annotation. It is retained at runtime
 * so the validation framework can find it and run RPasswordComplexityPolicyValidator against the
 * whole object.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.model.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Type-level constraint checked by {@link RPasswordComplexityPolicyValidator}.
 */
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = { RPasswordComplexityPolicyValidator.class })
@Documented
public @interface RPasswordComplexityPolicyValid {

    // This message is reported on failure unless a use of the annotation supplies its own.
    String message() default "invalid password complexity policy";

    // groups and payload are members every Bean Validation constraint must declare. Empty groups
    // means the default group.
    Class<?>[] groups() default { };

    Class<? extends Payload>[] payload() default { };
}

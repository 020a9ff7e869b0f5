/*
 * Joins the standard @Null and Hibernate @NotBlank constraints with OR, so a value passes when
 * either one holds; the empty validatedBy means there is no validator of its own, and the result
 * rests only on the two composed checks.
 */
package com.syratec.ws.admin.rest.common.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;
import javax.validation.ReportAsSingleViolation;
import javax.validation.constraints.Null;

import org.hibernate.validator.constraints.CompositionType;
import org.hibernate.validator.constraints.ConstraintComposition;
import org.hibernate.validator.constraints.NotBlank;

/**
 * The string is either null or not blank: an omitted value passes, an empty or whitespace-only
 * one does not.
 */
@ConstraintComposition(CompositionType.OR)
@Null
@NotBlank
@ReportAsSingleViolation
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = { })
@Documented
public @interface NullOrNotBlank {

    // Because of @ReportAsSingleViolation, a value such as " " fails both @Null (it is not null)
    // and @NotBlank (it is blank) yet yields only this one message.
    String message() default "may be null but not blank";

    Class<?>[] groups() default { };

    Class<? extends Payload>[] payload() default { };
}

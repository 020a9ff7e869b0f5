package com.syratec.ws.admin.rest.common.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * A string that may be null; otherwise its length must lie within [min, max] and, unless allowed, it must not be blank.
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = { NullableStringOfSizeValidator.class })
@Documented
public @interface NullableStringOfSize {

    String message() default "invalid length";

    Class<?>[] groups() default { };

    Class<? extends Payload>[] payload() default { };

    // With the defaults of 0 and Integer.MAX_VALUE every length passes, so only the blank check
    // applies.
    int min() default 0;

    int max() default Integer.MAX_VALUE;

    // False by default, so a whitespace-only string fails even within the bounds.
    boolean canBeBlank() default false;
}

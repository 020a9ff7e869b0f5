/*
 * Declares a repeatable, class-level Bean Validation constraint whose check is performed by
 * DiscriminatedTypeValidator. The isCreate flag, false by default, reaches the validator through
 * the annotation instance it is initialized with.
 */
package com.syratec.ws.admin.rest.common.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Type-level constraint on type associations, checked by {@link DiscriminatedTypeValidator}.
 */
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = { DiscriminatedTypeValidator.class })
@Documented
@Repeatable(AssertTypeAssociationsValid.List.class)
public @interface AssertTypeAssociationsValid {
    // message, groups and payload are the three members Bean Validation requires on every
    // constraint annotation.
    String message() default "invalid type associations";

    Class<?>[] groups() default { };

    Class<? extends Payload>[] payload() default { };

    /**
     * Is create
     * @return if the type is on creation
     */
    boolean isCreate() default false;

    // Container that lets the constraint appear several times on one type; the compiler wraps
    // repeated uses into its value array.
    @Target({ ElementType.TYPE })
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface List {
        AssertTypeAssociationsValid[] value();
    }

}

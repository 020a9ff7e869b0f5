package com.syratec.ws.admin.rest.connectors.model.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Type-level constraint on a connector's URL, checked by {@link RWebConnectorValidator}.
 */
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = { RWebConnectorValidator.class })
@Documented
public @interface RWebConnectorValid {

    // Type-level, so the validator sees the whole connector rather than one field.
    String message() default "invalid connector";

    Class<?>[] groups() default { };

    Class<? extends Payload>[] payload() default { };

    /**
     * Whether the connector is being created, which makes the URL required.
     */
    boolean isForCreate() default false;

    // Container that lets the constraint appear more than once on a type, such as with different
    // isForCreate values or groups.
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @interface List {
        RWebConnectorValid[] value();
    }
}

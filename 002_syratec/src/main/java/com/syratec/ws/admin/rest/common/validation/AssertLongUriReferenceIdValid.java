package com.syratec.ws.admin.rest.common.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The id of a URI reference, or of each reference in a collection, must be a valid long id.
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = { AssertLongUriReferenceIdValidator.class, AssertLongUriReferenceIdCollectionValidator.class })
@Documented
public @interface AssertLongUriReferenceIdValid {

    // The same message is reported for a single reference and for a collection. Bean Validation
    // picks the listed validator that matches the annotated element's type.
    String message() default "invalid reference id";

    Class<?>[] groups() default { };

    Class<? extends Payload>[] payload() default { };
}

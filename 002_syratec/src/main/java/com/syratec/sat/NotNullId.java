package com.syratec.sat;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The id-and-name value of the field is set and carries an id.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface NotNullId {
    // Runtime retention lets validators find this annotation and its message by reflection.
    String message() default "{0} {validator.notNull}";
}

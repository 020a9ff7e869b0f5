package com.syratec.sat;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The length of the string field, its surrounding white space trimmed, lies between min and max
 * (a null value passes).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface LengthTrim {
    // With the defaults, min 0 and max Integer.MAX_VALUE, any length passes, even a value that is
    // all white space.
    int min() default 0;

    int max() default Integer.MAX_VALUE;

    String message() default "{validator.length}";
}

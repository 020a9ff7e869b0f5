package com.syratec.sat.freedom;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name under which a field is sent to the configuration service; subField names the
 * property of the field's value that is sent instead of the value itself.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FreedomField {
    String value();

    /**
     * The empty default means the field's value itself is sent.
     */
    String subField() default "";
}

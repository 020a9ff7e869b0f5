package com.syratec.ws.admin.rest.common.api.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
/**
 * Use this annotation when there would be a desired naming or other definition
 * differences between the annotated type and the listed {@link RestModel} classes,
 * so that the property validation does not report them.
 */
public @interface AssertRestProperty {

    /**
     * Empty by default, meaning no RestModel classes are excused from property validation.
     */
    Class<? extends RestModel>[] value() default {};
}

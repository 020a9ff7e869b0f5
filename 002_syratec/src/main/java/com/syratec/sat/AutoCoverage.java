package com.syratec.sat;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose plain accessors, equals, hashCode and toString the coverage tests exercise
 * by reflection; {@code exclude} leaves a member out of it.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface AutoCoverage {
    /** Leaves the annotated member out of the automatic coverage. */
    boolean exclude() default false;
}

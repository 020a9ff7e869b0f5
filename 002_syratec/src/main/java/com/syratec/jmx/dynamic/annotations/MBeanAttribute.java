package com.syratec.jmx.dynamic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter (getX/isX) or setter (setX) of an MBean attribute X.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MBeanAttribute {

    /**
     * Either accessor may carry it. A non-empty text on one is kept over an empty one on the
     * other.
     */
    String description() default "";
}

package com.syratec.jmx.dynamic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a parameter of an MBean operation or setter.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface MBeanParameter {

    /**
     * Required; it replaces the positional name p1, p2, and so on in the operation's info.
     */
    String name();

    String description() default "";
}

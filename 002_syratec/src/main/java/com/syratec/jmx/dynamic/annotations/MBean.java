package com.syratec.jmx.dynamic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose annotated methods are published as a JMX MBean.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MBean {

    /**
     * The JMX object name, e.g. "domain:service=Name".
     */
    String objectName() default "";

    /**
     * Becomes the description in the MBeanInfo that DynamicMBeanAPI builds. It is empty when not
     * given.
     */
    String description() default "";
}

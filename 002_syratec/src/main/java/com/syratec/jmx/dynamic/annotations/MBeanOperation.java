/*
 * Declares the annotation that DynamicMBeanAPI reads to publish a method as an MBean operation.
 * Its description becomes the operation description, and its impactType supplies, through
 * getJmxImpact, the impact value of the MBeanOperationInfo.
 */
package com.syratec.jmx.dynamic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.management.MBeanOperationInfo;

/**
 * Marks a method published as an MBean operation.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MBeanOperation {

    /**
     * What an operation does, as JMX reports it.
     */
    enum ImpactType {
        /**
         * Each constant carries the matching MBeanOperationInfo constant, so the enum's order
         * doesn't matter.
         */
        INFO(MBeanOperationInfo.INFO),
        ACTION(MBeanOperationInfo.ACTION),
        ACTION_INFO(MBeanOperationInfo.ACTION_INFO),
        UNKNOWN(MBeanOperationInfo.UNKNOWN);

        private final int jmxImpact;

        ImpactType(int jmxImpact) {
            this.jmxImpact = jmxImpact;
        }

        public int getJmxImpact() {
            return jmxImpact;
        }
    }

    String description() default "";

    /**
     * Without an explicit impact, the operation is reported with MBeanOperationInfo.UNKNOWN.
     */
    ImpactType impactType() default ImpactType.UNKNOWN;
}

/*
 * Runtime method annotation that marks a method as metered, with an optional name that defaults to
 * empty.
 */
package com.syratec.ws.admin.rest.common.api.metrics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Metered {
    String value() default "";
}

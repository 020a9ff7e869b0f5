package com.syratec.sat.freedom;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name of the resource that an item is sent to the configuration service as.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FreedomResource {
    /**
     * Read at runtime from the item's class.
     */
    String value();
}

package com.syratec.sat.flags;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The bit of the entity's flags that a boolean field maps to.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Flag {
    /**
     * Kept at runtime so the bit can be read from the field by reflection.
     */
    int value();
}

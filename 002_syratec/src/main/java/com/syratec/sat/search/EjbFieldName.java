package com.syratec.sat.search;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The path of the entity field that a search item's field is read from and sorted by in QL.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EjbFieldName {
    /**
     * Kept at run time so it can be read by reflection. The value is an entity field path.
     */
    String value();
}

/*
 * Stand-in for JBoss Seam 2, which no registry serves: only what com.syratec.sat uses.
 */
package org.jboss.seam.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Injects the component or context variable named by value (the field's name when empty). */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface In {
    String value() default "";

    /** Creates the component when no instance exists yet. */
    boolean create() default false;
}

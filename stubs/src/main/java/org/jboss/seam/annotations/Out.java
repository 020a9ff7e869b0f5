/*
 * Stand-in for JBoss Seam 2, which no registry serves: only what com.syratec.sat uses.
 */
package org.jboss.seam.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Publishes the field's value as a context variable (named by value, else the field's name). */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Out {
    String value() default "";
}

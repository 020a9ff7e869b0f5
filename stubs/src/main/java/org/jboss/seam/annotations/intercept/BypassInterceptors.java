/*
 * Stand-in for JBoss Seam 2, which no registry serves: only what com.syratec.sat uses.
 */
package org.jboss.seam.annotations.intercept;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A method or component that runs without the interceptors (injection, conversation checks). */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface BypassInterceptors {
}

/*
 * Marker annotation with no members, kept at run time so reflection can see it on methods.
 */
package com.syratec.ws.permissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface CheckAccessAllowed {

}

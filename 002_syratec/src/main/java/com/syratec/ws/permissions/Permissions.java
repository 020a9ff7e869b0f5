/*
 * Lists flag numbers for a method; PermissionsInterceptor admits the call when any listed number
 * is set.
 */
package com.syratec.ws.permissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface Permissions {
	int[] value();
}

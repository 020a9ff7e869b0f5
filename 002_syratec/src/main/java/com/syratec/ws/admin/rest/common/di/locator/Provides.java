/*
 * Marks a method, kept at run time so reflection can find it, as a dependency provider.
 */
package com.syratec.ws.admin.rest.common.di.locator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Provides {
}

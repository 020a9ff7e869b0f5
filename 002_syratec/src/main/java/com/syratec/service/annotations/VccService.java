package com.syratec.service.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Scope;

/**
 * Marks a class as a VCC service. It is also a CDI scope, so instances live in the service context
 * rather than a standard scope.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.TYPE})
@Scope
public @interface   VccService {
	/**
	 * Name of the VCC service.
	 * @return	name of the service
	 */
	String	name() default "";
	
	/**
	 * This is a set of roles that the service provides.
	 * @return	service roles
	 */
	String[] roles() default {};
	
	/**
	 * This is a set of services that must be started before this service could
	 * be started.
	 * 
	 * @return	service dependencies
	 */
	String[] dependsOn() default {};
	
	/**
	 * If set to {@code true}, the service declares itself is HA aware.
	 */
	boolean	haAware() default false;
}

package com.syratec.ws.management.limits;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Web service operation marker carrying the {@link OperationType}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Operation {

	/**
	 * The operation type whose limit names are built by OperationLimits.getLimitName.
	 */
	OperationType value();
	
}

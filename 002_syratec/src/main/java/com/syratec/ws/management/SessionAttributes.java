/*
 * Self-typed contract: an attributes object decides whether newer attributes require recreation.
 */
package com.syratec.ws.management;

public interface SessionAttributes<T extends SessionAttributes<T>> {

	boolean shouldRecreate(T newAttributes);
	
}

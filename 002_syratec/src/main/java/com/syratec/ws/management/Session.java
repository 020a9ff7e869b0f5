/*
 * Contract for a session that exposes an id and can be closed.
 */
package com.syratec.ws.management;

public interface Session {

	String getSessionId();
	
	void closeSession();

}

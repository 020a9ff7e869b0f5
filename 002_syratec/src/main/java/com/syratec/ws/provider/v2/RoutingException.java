/*
 * Routing failure carrying the HTTP status that ProviderServlet sends to the client, such as 404
 * when no route is found.
 */
package com.syratec.ws.provider.v2;

public class RoutingException extends Exception {
	
	private static final long serialVersionUID = 1L;
	private int statusCode;
	
	public RoutingException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}

/*
 * Turns a client request into the outgoing request for a chosen backend server.
 */
package com.syratec.ws.provider.v2;

import javax.servlet.http.HttpServletRequest;

import org.apache.http.HttpEntityEnclosingRequest;

public interface RetransmissionStrategy {
	public HttpEntityEnclosingRequest buildRequest(HttpServletRequest req, BackendServer server);
}

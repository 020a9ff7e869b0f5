/*
 * Defines how the provider servlet writes its four possible outcomes to the client: a relayed
 * backend reply, a routing error, an unexpected failure, or no available server. The
 * implementation is taken from a servlet context attribute.
 */
package com.syratec.ws.provider.v2;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ResponseSender {

	void sendNormalResponse(HttpServletRequest httpRequest,
							HttpServletResponse httpResponse,
							BackendResponse backendResponse) throws IOException;

	void sendRoutingError(HttpServletRequest httpRequest,
						  HttpServletResponse httpResponse,
						  RoutingException ex) throws IOException;

	void sendUnknownError(HttpServletRequest httpRequest,
						  HttpServletResponse httpResponse,
						  Throwable ex) throws IOException;

	void sendServerUnavailable(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws IOException;

}

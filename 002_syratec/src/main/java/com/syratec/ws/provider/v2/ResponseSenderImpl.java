/*
 * Writes ProviderServlet's outcomes to the client: a backend reply is relayed by copying its
 * headers and then its body, and each error case becomes a sendError with a status code. Instances
 * come only from create.
 */
package com.syratec.ws.provider.v2;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ResponseSenderImpl implements ResponseSender {

	private final boolean isTestMode;

	private ResponseSenderImpl(boolean isTestMode) {
		this.isTestMode = isTestMode;
	}

	public static ResponseSenderImpl create(boolean isTestMode) {
		return new ResponseSenderImpl(isTestMode);
	}

	@Override public void sendNormalResponse(HttpServletRequest httpRequest,
			HttpServletResponse httpResponse, BackendResponse backendResponse) throws IOException {
		backendResponse.copyHeadersTo(httpResponse);
		// In test mode an extra header names the backend host that answered, so routing can be
		// checked from the client side.
		if (isTestMode) {
			httpResponse.setHeader(WsProviderConstants.FORWARDED_TO_HEADER,
					backendResponse.getFrom().getHost().getHostName());
		}
		backendResponse.writeTo(httpResponse);
		httpResponse.flushBuffer();
	}

	@Override public void sendRoutingError(HttpServletRequest httpRequest,
			HttpServletResponse httpResponse, RoutingException ex) throws IOException {
		httpResponse.sendError(ex.getStatusCode(), ex.getMessage());
	}

	@Override
	public void sendServerUnavailable(HttpServletRequest httpRequest,
									  HttpServletResponse httpResponse) throws IOException {
		httpResponse.sendError(503);
	}

	@Override public void sendUnknownError(HttpServletRequest httpRequest,
			HttpServletResponse httpResponse, Throwable ex) throws IOException {
		// Answers 500 with the exception's message as the reason text.
		httpResponse.sendError(500, ex.getMessage());
	}

}

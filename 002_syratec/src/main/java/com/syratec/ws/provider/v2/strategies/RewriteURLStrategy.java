/*
 * Builds the backend request from the client's method, URI and query string, swapping the URI's
 * first path segment for the server's root path. The body is not set here; ProviderServlet adds it
 * afterwards.
 */
package com.syratec.ws.provider.v2.strategies;

import com.syratec.ws.provider.v2.BackendServer;
import com.syratec.ws.provider.v2.RetransmissionStrategy;

import javax.servlet.http.HttpServletRequest;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;

public class RewriteURLStrategy implements RetransmissionStrategy {

	@Override
	public HttpEntityEnclosingRequest buildRequest(HttpServletRequest req, BackendServer server) {
		StringBuilder urlBuilder = new StringBuilder(
				server.getRootPath().length() + req.getRequestURI().length());
		urlBuilder.append(server.getRootPath());
		urlBuilder.append(cutOffVivrProviderId(cutOffServicePrefix(req.getRequestURI())));
		String queryString = req.getQueryString();
		if (queryString != null) {
			urlBuilder.append('?').append(queryString);
		}
		HttpEntityEnclosingRequest httpRequest = 
				new BasicHttpEntityEnclosingRequest(req.getMethod(), urlBuilder.toString());
		return httpRequest;
	}

	/**
	 * Keeps everything from the second slash on: "/svc/a/b" becomes "/a/b".
	 */
	private static String cutOffServicePrefix(String uri) {
		int firstSlashPos = uri.indexOf("/");
		int secondSlashPos = uri.indexOf("/", firstSlashPos + 1);
		return uri.substring(secondSlashPos);
	}

	/**
	 * Replaces only the first match, the fixed segment plus its numeric id, leaving a single slash
	 * in their place.
	 */
	private static String cutOffVivrProviderId(String uri) {
		return uri.replaceFirst("/five9vivr/\\d+/", "/");
	}

}

/*
 * Forwards each HTTP request to one of a set of backend servers and relays the reply. service
 * checks a system-property switch, then asks GetServerByURLStrategy for candidate servers and
 * tries them in order through tryToRetransmit. tryToRetransmit has RewriteURLStrategy build the
 * outgoing request, copies headers and body onto it, and runs it through HttpRequestProcessor.
 * Each attempt's outcome is reported to the shared BackendServerManager.instance. init reads the
 * ResponseSender and the real-IP header name from servlet context attributes, so those must be set
 * before the servlet starts.
 */
package com.syratec.ws.provider.v2;

import com.syratec.util.CastUtils;
import com.syratec.ws.provider.ClearCacheRequest;
import com.syratec.ws.provider.v2.strategies.GetServerByURLStrategy;
import com.syratec.ws.provider.v2.strategies.RewriteURLStrategy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.util.EntityUtils;
import org.jboss.logging.Logger;

public class ProviderServlet extends HttpServlet {

	private static final long serialVersionUID = -1L;

	private static final Logger LOG = Logger.getLogger(ProviderServlet.class);

	private static final String
		SERVER_SELECTION_STRATEGY = "serverSelectionStrategy",
		RETRANSMISSION_STRATEGY = "retransmissionStrategy";

	/**
	 * Request attribute holding the body bytes once they are read, so a retry against the next
	 * server can resend them after the input stream is used up.
	 */
	private static final String REQUEST_BODY_ATTR = ProviderServlet.class.getName() + ".requestBody";

	private static final GetServerByURLStrategy
		serverSelectionStrategy = new GetServerByURLStrategy();

	private static final RetransmissionStrategy
		retransmissionStrategy = new RewriteURLStrategy();

	private static final HttpRequestProcessor REQUEST_PROCESSOR = new HttpRequestProcessor();

	private String realIpHeader;

	private transient ResponseSender responseSender;

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		setRetransmissionStrategy(config.getInitParameter(RETRANSMISSION_STRATEGY));
		setServerSelectionStrategy(config.getInitParameter(SERVER_SELECTION_STRATEGY));

		responseSender = CastUtils.cast(getServletContext().getAttribute(WsProviderConstants.RESPONSE_SENDER_ATTR));
		realIpHeader = CastUtils.cast(getServletContext().getAttribute(WsProviderConstants.REAL_IP_HEADER_ATTR));
	}

	@Override protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {

		long startTime = System.currentTimeMillis();

		// Read on every request, so the switch takes effect without a restart; only a missing
		// property or a value equal to "true", ignoring case, keeps the service on.
		boolean isServiceEnabled =
				Boolean.parseBoolean(System.getProperty("five9.ws.provider.enabled", "true"));
		if (!isServiceEnabled) {
			resp.sendError(503, "Service unavailable");
			return;
		}

		if (ClearCacheRequest.clearCacheIfRequired(req, resp, BackendServerManager.instance)) {
			return;
		}

		BackendResponse backendResponse = null;
		try {
			if (LOG.isDebugEnabled()) {
				LOG.debug("service - (" + req.getMethod() + ") " + req.getRequestURL() +
						", query=" + req.getQueryString());
			}

			Collection<BackendServer> targetServers = serverSelectionStrategy.getServers(req);
			if (LOG.isDebugEnabled()) {
				LOG.debug("Target server list: " + targetServers);
			}
			for (BackendServer targetServer : targetServers) {
				// A server flagged by isFailedInMillis is skipped only while there are other
				// candidates, so a sole server is still tried. If several candidates are all
				// flagged, none is tried and the client gets sendServerUnavailable.
				if (targetServer.isFailedInMillis(WsProviderConstants.TRY_FAILED_AFTER) && targetServers.size() > 1) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("Skipping failed server: " + targetServer);
					}
					continue;
				}
				backendResponse = tryToRetransmit(targetServer, req);
				// Null means the call hit an I/O or protocol error; the server is marked failed
				// and the loop moves on to the next candidate.
				if (backendResponse == null) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("Server " + targetServer.getHost().getHostName() +
								" response bad");
					}
					BackendServerManager.instance.notifyServerFailed(targetServer);
				} else {
					if (LOG.isDebugEnabled()) {
						LOG.debug("Server " + targetServer.getHost().getHostName() +
								" response ok");
					}
					BackendServerManager.instance.notifyServerIsOk(targetServer);
					// The backend did answer, so its reply is still relayed, but the cached entry
					// for this request's domain is dropped first.
					if (backendResponse.isServiceUnavailable()) {
						clearProviderCache(req);
					}
					break;
				}
			}

			if (backendResponse != null) {
				responseSender.sendNormalResponse(req, resp, backendResponse);
			} else {
				responseSender.sendServerUnavailable(req, resp);
			}
			if (LOG.isTraceEnabled() && System.currentTimeMillis() - startTime > 9000) {
				LOG.debug("Long retransmition, timeout = " + (System.currentTimeMillis() - startTime));
			}
		} catch (RoutingException ex) {
			responseSender.sendRoutingError(req, resp, ex);
		} catch (Exception ex) {
			responseSender.sendUnknownError(req, resp, ex);
		} finally {
			// Closed here rather than after sending, so it is released even when writing to the
			// client throws.
			if (backendResponse != null) {
				backendResponse.close();
			}
		}
	}

	/**
	 * Sends one copy of req to backendServer and wraps the reply; returns null on
	 * ClientProtocolException or IOException, while other exceptions reach service and become a
	 * 500 reply.
	 */
	private BackendResponse tryToRetransmit(BackendServer backendServer, HttpServletRequest req)
			throws Exception {
		HttpEntityEnclosingRequest backendReq = retransmissionStrategy.
				buildRequest(req, backendServer);
		// Set before client headers are copied; the copy loop skips these same names, so a client
		// value cannot replace them.
		backendReq.setHeader("five9-target-domain", getTargetDomain(req));
		backendReq.setHeader("five9-backend-id", String.valueOf(backendServer.getId()));
		backendReq.setHeader("Connection", "close");

		String xForwardedFor = req.getHeader(realIpHeader);

		// append the client address at the end of the real-ip header
		if (xForwardedFor != null && !xForwardedFor.equals("")) {
			xForwardedFor += ", " + req.getRemoteAddr();
		} else {
			xForwardedFor = req.getRemoteAddr();
		}

		backendReq.setHeader(realIpHeader, xForwardedFor);
		try {
			Enumeration<String> headerEnum = req.getHeaderNames();
			while (headerEnum.hasMoreElements()) {
				String headerName = headerEnum.nextElement();
				// Multi-valued headers forward only their first value, since getHeader returns one
				// value and setHeader replaces; Content-Length is left to the new entity.
				if (!"Connection".equalsIgnoreCase(headerName)
						&& !"Content-Length".equalsIgnoreCase(headerName)
									&& !"X-Forwarded-For".equalsIgnoreCase(headerName)
						&& !"five9-target-domain".equalsIgnoreCase(headerName)
						&& !"five9-backend-id".equalsIgnoreCase(headerName)
						&& !headerName.equalsIgnoreCase(realIpHeader)) {
					backendReq.setHeader(headerName, req.getHeader(headerName));
				}
			}
			// A body is read only when a positive length is declared; a length of 0 or unknown
			// (-1) sends the request without an entity.
			if (req.getContentLength() > 0) {
				// The input stream can be read once, so the first attempt stores the bytes here
				// and later attempts for the same request reuse them.
				byte[] content = (byte[]) req.getAttribute(REQUEST_BODY_ATTR);
				if (content == null) {
					BasicHttpEntity source = new BasicHttpEntity();
					source.setContent(req.getInputStream());
					content = EntityUtils.toByteArray(source);
					req.setAttribute(REQUEST_BODY_ATTR, content);
				}
				BasicHttpEntity body = new BasicHttpEntity();
				body.setContent(new ByteArrayInputStream(content));
				backendReq.setEntity(body);
			}
			CloseableHttpResponse response
					= REQUEST_PROCESSOR.execute(backendServer.getHost(), backendReq);

			return new BackendResponse(response, backendServer);

		} catch (ClientProtocolException ex) {
			LOG.error("Failed to retransmit request: " + req.getRequestURL(), ex);
		} catch (IOException ex) {
			LOG.error("Failed to retransmit request: " + req.getRequestURL(), ex);
		}
		return null;
	}

	private void setServerSelectionStrategy(String strategyClassName) {}

	private void setRetransmissionStrategy(String strategyClassName) {}

	private String getTargetDomain(HttpServletRequest req) {
		StringBuilder targetDomain = new StringBuilder();
		targetDomain.append(req.isSecure() ? "https://" : "http://");
		targetDomain.append(req.getServerName()).append(':').append(req.getServerPort());
		targetDomain.append(req.getContextPath());
		return targetDomain.toString();
	}

	private static void clearProviderCache(HttpServletRequest req) {
		String domain = GetServerByURLStrategy.extractDomain(req);
		LOG.info("Going to clear cache for domain: " + domain);
		BackendServerManager.instance.invalidateCacheByName(domain, false);
	}

}

/*
 * Proxies web-form submissions (GET is handled as POST) to a back-end web service chosen for the
 * form's F9domain. doPost checks the enabling system property, lets ClearCacheRequest handle
 * cache-clearing requests, checks the domain through webHostFinder, and then loops over back ends
 * from provGetter. For each back end it calls reTransmit, whose urlConnect re-encodes the
 * parameters as a POST body and turns the reply into a ConnectionResult. OK copies the reply to
 * the client, FAILOVER moves to the next back end, and DCCHANGE invalidates the domain's cache
 * once. provGetter is shared with webHostFinder and ClearCacheRequest, and init must run before
 * doPost because it loads responseAdditionalHeaders.
 */
package com.syratec.ws.web2campaign;

import com.syratec.util.NetUtils;
import com.syratec.ws.provider.ClearCacheRequest;
import com.syratec.ws.provider.ServletConfigReader;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jboss.logging.Logger;

public class AddToListServlet extends HttpServlet {
	/**
	 * Properties prefix
	 */
	public static final String W2C_SYS_PROPERTY_PREFIX = "five9.ws.w2c_provider.";
	/** Service enabling property name */
	public static final String SERVICE_ENABLED_PROPERTY = W2C_SYS_PROPERTY_PREFIX + "enabled";

	private static final long serialVersionUID = -7004276373813648632L;

	protected static final String PROTO_SEPARATOR = "//";
	protected static final String PATH_SEPARATOR = "/";
	protected static final String PORT_SEPARATOR = ":";
	protected static final Logger log = Logger.getLogger(AddToListServlet.class);
	
	/**
	 * Marker searched for in the back-end reply; when it is present, urlConnect returns DCCHANGE
	 * instead of copying the reply, and doPost invalidates the domain's cache and retries.
	 */
	private static final String ERR_STRING = "id=\"F9errCode\" name=\"F9errCode\" value=\"804\"";
	
	/**
	 * Shared source of back ends and cache invalidation, also handed to webHostFinder and
	 * ClearCacheRequest; it is not transient, so readObject can rebuild webHostFinder around the
	 * deserialized instance.
	 */
	private final WsProviderUrlGetter provGetter = new WsProviderUrlGetter();

	/**
	 * Transient, so it is skipped by serialization and recreated in readObject.
	 */
	protected transient HostsByDomainNameFinderFE webHostFinder = new HostsByDomainNameFinderFE(provGetter);
	
	/**
	 * Filled in init from servlet config values under the "responseHeader." prefix; it stays null
	 * until init has run, and doPost iterates it on every request.
	 */
	private Map<String,String> responseAdditionalHeaders;
	
	/**
	 * One-line description of the request's transport details, used only in log messages; a null
	 * request gives null.
	 */
	protected String getRequestDetails(HttpServletRequest request) {
		if(request == null) return null;
		StringBuilder strBuf = new StringBuilder(200);
		strBuf.append("Encoding: \"").append(request.getCharacterEncoding())
			.append("\"; ContentType: \"").append(request.getContentType())
			.append("\"; Protocol: \"").append(request.getProtocol())
			.append("\"; Secure: \"").append(request.isSecure())
			.append("\"; Scheme: \"").append(request.getScheme())
			.append("\"; URI: \"").append(request.getRequestURI())
			.append("\"; URL: \"").append(request.getRequestURL())
			.append("\"; ServerAddress: \"").append(request.getServerName())
			.append("\"; ServerPort: \"").append(request.getServerPort())
			.append("\"; RemoteAddress: \"").append(request.getRemoteAddr())
			.append("\"; RemoteHost: \"").append(request.getRemoteHost())
			.append("\";");
		return strBuf.toString();
	}
	
	protected String getServerName(String url) {
		if (url == null || url.length() == 0) return url;
		
		int protoIndex = url.indexOf(PROTO_SEPARATOR);
		if(protoIndex >=0) {
			url = url.substring(protoIndex + PROTO_SEPARATOR.length());
		}
		
		int pathSep = url.indexOf(PATH_SEPARATOR);
		if(pathSep >= 0) {
			url = url.substring(0, pathSep);
		}
		
		int portIndex = url.indexOf(PORT_SEPARATOR);
		if(portIndex >=0) {
			url = url.substring(0, portIndex);
		}
		return url;
	}
	
	/**
	 * Reads the whole stream with the platform default charset and joins the lines with "\n",
	 * adding a "\n" after the last line too; a null stream raises IOException, which urlConnect
	 * turns into FAILOVER.
	 */
	protected String readInputStream(InputStream in) throws IOException {
		if(in == null) {
			throw new IOException("Input stream instance is null");
		}
		StringBuilder result = new StringBuilder(2024);
		BufferedReader bin = new BufferedReader(new InputStreamReader(in));
		String line = bin.readLine();
		while(line != null) {
			result.append(line);
			result.append("\n");
			line = bin.readLine();
		}
		return result.toString();
	}
	
	/**
	 * Rebuilds a form-encoded body with one key=value pair per parameter value, joined by "&" and
	 * encoded with the request's character encoding, which doPost sets to utf-8 when it is
	 * missing. For example, a=[1,2] and b=["x y"] give "a=1&a=2&b=x+y" in map iteration order.
	 */
	protected String getRequestContext(HttpServletRequest request) {
		Map<String,String[]> params = request.getParameterMap();
		String enc = request.getCharacterEncoding();
		StringBuilder result = new StringBuilder(400);
		boolean first = true;
		for(Map.Entry<String, String[]> entry : params.entrySet()) {
			String[] array = entry.getValue();
			for(String value : array) {
				if(!first) {
					result.append("&");
				}
				first = false;
				try {
					result.append(URLEncoder.encode(entry.getKey(),enc))
						.append("=")
						.append(URLEncoder.encode(value,enc));

				} catch(UnsupportedEncodingException ueo) {
					log.error("Oops, it has to never happen!", ueo);
				}
			}
		}
		return result.toString();
	}
	
	/**
	 * Unencoded variant for logs only: each pair goes on its own line, preceded by a newline.
	 */
	protected String getRequestContextForPrint(HttpServletRequest request) {
		Map<String,String[]> params = request.getParameterMap();
		StringBuilder result = new StringBuilder(200);
		for(Map.Entry<String, String[]> entry : params.entrySet()) {
			String[] array = entry.getValue();
			for(String value : array) {
				result.append("\n")
					.append(entry.getKey())
					.append("=")
					.append(value);

			}
		}
		return result.toString();
	}

	/**
	 * Overridable hook that logs the target and delegates to urlConnect, which writes to the
	 * client only when it returns OK or receives a redirect.
	 */
	protected ConnectionResult reTransmit(String serverName, HttpServletRequest request, HttpServletResponse response){
		log.info("Transfering request to another server. URL: " + serverName);
		return urlConnect(request, response, serverName);
	}
	
	/**
	 * Corresponds provider return code to request and BE status <br/>
	 * DCCHange returned in case when we ordered BE which has changed DC
	 */
	enum ConnectionResult{
		/**
		 * OK means the reply was written to the client, FAILOVER asks doPost to try another back
		 * end, and DCCHANGE asks it to invalidate the domain cache and retry.
		 */
		OK, FAILOVER, DCCHANGE;
	}

	private ConnectionResult urlConnect(HttpServletRequest request, HttpServletResponse response, String urlStr){
		try {
			URL url = new URL(urlStr);
			
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			// A 301 or 302 from the back end is passed to the client through sendRedirect below
			// instead of being followed here.
			connection.setInstanceFollowRedirects(false);

			String protocol = url.getProtocol();
			
			setHttps(connection, protocol);
			
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			
			// Passes the client's Authorization header through, so the back end sees the same
			// credentials.
			setHeaderFromRequest(request, connection, "Authorization");
			
			String data = getRequestContext(request);
			if(log.isDebugEnabled()) {
				log.debug("Transferred context: " + data);
			}
			// URLEncoder output is ASCII, so the character count equals the byte count that
			// writeBytes sends.
			connection.setRequestProperty("Content-Length", String.valueOf(data.length()));
			
			// A missing type becomes a form-encoded utf-8 type; a type without a charset gets ";
			// charset=utf-8 " appended, so "application/x-www-form-urlencoded" becomes
			// "application/x-www-form-urlencoded; charset=utf-8 ".
			String ct = request.getContentType();
			if(ct == null) {
				ct = "application/x-www-form-urlencoded; charset=utf-8";
			}else if(!ct.contains("charset")) {
				ct = ct + "; charset=utf-8 ";
			}
			connection.setRequestProperty("Content-Type", ct);
			
			
			// set/update X-Forwarded-For header
			String xForwardedFor = request.getHeader(NetUtils.getRealIpHeader());
			if (xForwardedFor != null && !xForwardedFor.equals("")) {
				xForwardedFor += ", " + request.getRemoteAddr();
			} else {
				xForwardedFor = request.getRemoteAddr();
			}
			connection.setRequestProperty(NetUtils.getRealIpHeader(), xForwardedFor);

			// The stream is closed before getResponseCode, so the whole body is sent before the
			// reply is read.
			try (DataOutputStream output = new DataOutputStream(connection.getOutputStream()) ) {
				output.writeBytes(data);
				output.flush();
			}
			
			int retCode = connection.getResponseCode();
			log.info("Response code is " + retCode);
			
			if(retCode == HttpServletResponse.SC_MOVED_PERMANENTLY || retCode == HttpServletResponse.SC_MOVED_TEMPORARILY) {
				String location = connection.getHeaderField("Location");
				log.debug("Sending redirect to " + location);
				response.sendRedirect(location);
			}
			
			// 404 and 501 through 505 trigger failover to another back end; other error codes,
			// such as 500, fall through and their body and status are copied to the client.
			if(retCode == HttpServletResponse.SC_NOT_FOUND 
					|| retCode >= HttpServletResponse.SC_NOT_IMPLEMENTED && retCode  <= HttpServletResponse.SC_HTTP_VERSION_NOT_SUPPORTED) {
				log.warnf("Return Code is %d for %s url. Try to failover", Integer.valueOf(retCode), urlStr);
				return ConnectionResult.FAILOVER;
			}
			
			// Below 400 the normal stream is read, otherwise the error stream; a null error stream
			// makes readInputStream throw, which ends as FAILOVER.
			InputStream is = retCode < HttpServletResponse.SC_BAD_REQUEST ?
					connection.getInputStream() : connection.getErrorStream();
			String respText = readInputStream(is);
			// WS is going to answer that the current cache is invalid
			if(respText.contains(ERR_STRING)) {
				return ConnectionResult.DCCHANGE;
			};
			// Status and content type are set before the writer is obtained and the body is written.
			response.setStatus(retCode);
			response.setContentType(connection.getContentType());
			PrintWriter out = response.getWriter();
			out.println(respText);
			return ConnectionResult.OK;
			
		} catch (IOException e) {
			log.error("Try to failover IOException is catched", e);
			return ConnectionResult.FAILOVER;
		}
	}
	
	/**
	 * Acts only on "https": it installs the JVM default SSL socket factory and hostname verifier
	 * on the connection; for other protocols the connection is left as it is.
	 */
	private static void setHttps(HttpURLConnection connection, String protocol) {
		if(!"https".equals(protocol)) {
			return;
		}
		HttpsURLConnection hsconn = (HttpsURLConnection) connection;

		hsconn.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
		hsconn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
	}


	/**
	 * Copies the named client header to the outgoing connection only when the client sent it.
	 */
	private static void setHeaderFromRequest(HttpServletRequest request, HttpURLConnection connection, String header) {
		String auth = request.getHeader(header);
		if(auth != null) {
			connection.setRequestProperty(header, auth);
		}
	}
	

	@Override
	public void init(ServletConfig servletConfig) throws ServletException {
		super.init(servletConfig);
		// Config values are read under the same property prefix that isServiceEnabled uses.
		ServletConfigReader config = new ServletConfigReader(servletConfig, W2C_SYS_PROPERTY_PREFIX);
		responseAdditionalHeaders = config.getValues("responseHeader.");
		log.info("===== proxy for web2campaign is started =====");
	}
	
	@Override
	public void destroy() {
		super.destroy();
		log.info("===== proxy for web2campaign is destroyed or re-deployed =====");
	}

	@Override
	public void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		// Disable this service if system property set
		if (!isServiceEnabled()) {
			// Checked first, so a disabled service answers 503 without touching parameters or back
			// ends.
			response.sendError(503, "Service Unavailable");
			return;
		}
		if (request.getCharacterEncoding() == null) {
			// Must come before any parameter is read, because the servlet container fixes the
			// parameter decoding once parameters are parsed.
			request.setCharacterEncoding("utf-8");
		}
		// When ClearCacheRequest handles the request itself, nothing else is done.
		if(ClearCacheRequest.clearCacheIfRequiredOldRequest(request, response, provGetter)) {
			return;
		}

		// add additional headers, if any
		responseAdditionalHeaders.forEach( (name,value)->{response.setHeader(name, value);} );
		
		try {
		    if (log.isDebugEnabled()) {
                log.debug("Got new request: " + getRequestDetails(request) + getRequestContextForPrint(request));
            }
		    
		    String domainStr = request.getParameter("F9domain");
		    if (domainStr != null && !domainStr.isEmpty()) {
		        log.info("Got new request from " + request.getRemoteAddr() + " Domain=" + domainStr);
		    } else {
		        // A missing or empty F9domain is answered with MANDATORY_FIELD_MISSING naming the
		        // field, and no back end is contacted.
		        log.error("The request doesn't contains domain name!" + getRequestDetails(request) + getRequestContextForPrint(request));
		        Web2CampaignUtil.handleOutput(request, response, W2CResultCode.MANDATORY_FIELD_MISSING, "F9domain");
		        return;
		    }
		    
		    HostsByDomainNameFinderFE.DomainHostsNamesHolderFE dhProperties = webHostFinder.getDomainHostProperties(domainStr);
		    // A domain id of zero or below means the domain was not found.
		    if (dhProperties.getDomainId() <= 0) {
		        log.warn("Rejecting request because domain wasn't found: " + domainStr);
		        Web2CampaignUtil.handleOutput(request, response, W2CResultCode.DOMAIN_WAS_NOT_FOUND);
		        return;
		    }
		    if (dhProperties.isDomainDisabled()) {
		        log.warn("Rejecting request because it is submitted to disabled domain: "
		                + domainStr);
		        Web2CampaignUtil.handleOutput(request, response, W2CResultCode.DOMAIN_DISABLED);
		        return;
		    }
		    
		    // for handling cache invalidation
		    int repeat = 0;
		    // Allows exactly one cache invalidation; a second DCCHANGE for the same request
		    // throws.
		    boolean invalidated = false;

		    // make up to 50 retries over the domain's back ends
		    while(repeat <= 50 ) {
		        WsProviderUrlGetter.BackEndsForDomain bes = provGetter.getBackEnds(domainStr);
		        WsProviderUrlGetter.WsBackEnd be = bes == null ? null : bes.getChosen();
		        String url = be == null ? null : be.getWsUrl();

		        // No back end or an empty URL raises ServletException, which the catch below turns
		        // into UNKNOWN_ERROR output.
		        if (url == null || url.isEmpty()) {
		            throw new ServletException("Invalid wsUrl for domain: " + domainStr+" (id= "+dhProperties.getDomainId()+")");
		        }
		        if (!url.endsWith("AddToListExecuter")) {
		            url += request.getServletPath() + "Executer";
		        }

		        if(dhProperties.isAuthW2C()) {
		            url = url + "Auth";
		        }
		        // send request
		        ConnectionResult res = reTransmit(url, request, response);
		        switch(res) {
		        case OK:
		            return;
		        case FAILOVER:
		            log.warnf("Failover occurs for domain=%s from url=%s repeat #%d",domainStr,url, Integer.valueOf(repeat));
		            // A true result from failover() ends the request with ServletException;
		            // otherwise the next getBackEnds call returns the next chosen back end.
		            if(bes.failover()) {
		                throw new ServletException("No live available BEs left for domain="+domainStr);
		            }
		            repeat++;
		            break;
		        case DCCHANGE:
		            log.warnf("Cache invalidation occurs for domain=%s from url=%s repeat #%d",domainStr,url,Integer.valueOf(repeat));
		            // After invalidation, the next getBackEnds call loads fresh back-end data for
		            // the domain.
		            provGetter.invalidateCacheByName(domainStr, true);
		            if(invalidated) {
		                throw new ServletException("Second cache invalidation for domain="+domainStr);
		            }
		            invalidated = true;
		            repeat++;
		        }
		    }
		}catch (Exception e) {
            // Every exception, including the ServletExceptions thrown in the loop, ends as an
            // UNKNOWN_ERROR output to the client.
            log.error("A critical error during handling request " + getRequestDetails(request), e);
            Web2CampaignUtil.handleOutput(request, response, W2CResultCode.UNKNOWN_ERROR, " unhandled exception during handling the request.");
            
        }
	}
	
	@Override
	public void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		if(log.isTraceEnabled()) {
			log.trace("got GET, handle it like POST");
		}
		// GET parameters go through the same path and are forwarded as a POST body.
		doPost(request, response);
	}

	 private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
			s.defaultReadObject();
			// Rebuilds the transient finder around the deserialized provGetter, so both share one
			// back-end source again.
			webHostFinder = new HostsByDomainNameFinderFE(provGetter);
	 }
	 
	 /** @return true if the service is enabled by system properties */
	 private static boolean isServiceEnabled() {
			// An absent property counts as enabled; any value other than case-insensitive "true"
			// disables the service.
			return Boolean.parseBoolean(System.getProperty(SERVICE_ENABLED_PROPERTY, Boolean.TRUE.toString()));
	 }

}

/*
 * Servlet filter that answers CORS preflight requests itself and can add the same CORS headers to
 * every other HTTP response. init reads a boolean init parameter once; doFilter then sends
 * preflight requests back with only the headers and passes all other requests down the chain.
 * Non-HTTP requests and responses pass through unchanged.
 */
package com.syratec.ws.utils;

import com.syratec.util.StrUtils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jboss.logging.Logger;

/**
 * Handles CORS preflight requests. Adds CORS headers to all requests when enabled.
 */
public class CorsFilter implements Filter {

    private static final Logger LOG = Logger.getLogger(CorsFilter.class);

    public final static String ALLOW_HEADERS =
            "Origin,X-Requested-With,Content-Type,Content-Length,Accept,Authorization";
    public final static String ALLOW_METHOD = "GET,POST,PUT,DELETE,OPTIONS";
    public final static String ALLOW_ORIGIN = "*";
    public final static String MAX_AGE = "86400";
    public final static String ADD_CORS_HEADERS_PARAMETER = "addCorsHeaders";

    private boolean addCorsHeaders;

    public void init(FilterConfig filterConfig) {
        // A missing parameter parses as false, so headers are added only to preflight responses.
        addCorsHeaders =
                Boolean.parseBoolean(filterConfig.getInitParameter(ADD_CORS_HEADERS_PARAMETER));
        LOG.info("Init CorsFilter addCorsHeaders = " + addCorsHeaders);
    }

    public void doFilter(
            ServletRequest servletRequest,
            ServletResponse servletResponse,
            FilterChain filterChain) throws IOException, ServletException {
        // Requests that are not HTTP skip all CORS handling and go straight down the chain.
        if (servletRequest instanceof HttpServletRequest &&
                servletResponse instanceof HttpServletResponse) {
            HttpServletRequest request = (HttpServletRequest) servletRequest;
            HttpServletResponse response = (HttpServletResponse) servletResponse;
            boolean preflightRequest = isPreflightRequest(request);
            if (preflightRequest || addCorsHeaders) {
                setResponseHeaders(request, response);
            }

            if (preflightRequest) {
                // preflight requests are answered with the headers only
                return;
            }
        }

        filterChain.doFilter(servletRequest, servletResponse);
    }

    public void destroy() {
    }

    private boolean isPreflightRequest(HttpServletRequest httpRequest) {
        // A request counts as preflight when it has both an Origin header and an
        // Access-Control-Request-Method header and its method is compared against OPTIONS.
        return httpRequest.getHeader("Origin") != null &&
                httpRequest.getHeader("Access-Control-Request-Method") != null &&
                "OPTIONS".matches(httpRequest.getMethod());
    }

    private static void setResponseHeaders(
            HttpServletRequest request,
            HttpServletResponse response) {
        setHeader(response, "Access-Control-Allow-Methods", ALLOW_METHOD);
        setHeader(response, "Access-Control-Allow-Origin", ALLOW_ORIGIN);
        setHeader(response, "Access-Control-Max-Age", MAX_AGE);
        setHeader(response, "Access-Control-Allow-Headers", ALLOW_HEADERS);
    }

    private static void setHeader(HttpServletResponse response, String header, String value) {
        // A header that already has a value is replaced rather than added again, so the response
        // does not carry the same CORS header twice.
        if (StrUtils.isNotEmpty(response.getHeader(header))) {
            response.setHeader(header, value);
        } else {
            response.addHeader(header, value);
        }
    }
}

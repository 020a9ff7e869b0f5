/*
 * Decorates another ResponseSender with logging. The error paths log the request URI, the secure
 * flag, the remote user and the method at error level, then delegate. For a normal response, when
 * debug is enabled and the URI ends with a configured suffix, the delegate writes into a capturing
 * wrapper. The status, source host, headers and body are logged, and the captured bytes are copied
 * to the real response and flushed; otherwise the delegate writes directly. Instances are created
 * only through the Builder, which fills defaults for the logger, the prefix and the body length.
 */
package com.syratec.ws.provider.v2;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.jboss.logging.Logger;

public class LoggingResponseSender implements ResponseSender {

    private final Logger logger;
    private final Set<String> allowedPathSuffixes;
    private final int maxContentSize;
    private final String responsePrefix;
    private final ResponseSender senderDelegate;

    /**
     * Copies the builder's fields unchanged; build() has already applied the defaults.
     */
    private LoggingResponseSender(Builder builder) {
        logger = builder.logger;
        senderDelegate = builder.senderDelegate;
        allowedPathSuffixes = builder.allowedPathSuffixes;
        maxContentSize = builder.maxContentSize;
        responsePrefix = builder.responsePrefix;
    }

    /**
     * A null delegate is rejected at once with commons-lang Validate, which throws
     * IllegalArgumentException.
     */
    public static Builder builderFor(ResponseSender senderDelegate) {
        Validate.notNull(senderDelegate, "senderDelegate");
        return new Builder(senderDelegate);
    }

    @Override
    public void sendNormalResponse(HttpServletRequest httpRequest,
                                   HttpServletResponse httpResponse,
                                   BackendResponse backendResponse) throws IOException {
        // Without debug, or for a path that does not match, nothing is captured and the response
        // goes straight through without extra buffering.
        if (logger.isDebugEnabled() && hasAllowedSuffix(httpRequest)) {
            LoggingHttpServletResponseWrapper responseWrapper = new LoggingHttpServletResponseWrapper(
                    httpResponse);
            senderDelegate.sendNormalResponse(httpRequest, responseWrapper, backendResponse);
            logger.debug(responsePrefix + getResponseDescription(responseWrapper, backendResponse));
            // The captured body is logged before it reaches the client, then written to the real
            // response here.
            httpResponse.getOutputStream().write(responseWrapper.getContentAsBytes());
            httpResponse.flushBuffer();
        } else {
            senderDelegate.sendNormalResponse(httpRequest, httpResponse, backendResponse);
        }
    }

    /**
     * A plain endsWith match: "create_session" also matches "/x/precreate_session". A blank URI or
     * an empty suffix set never matches.
     */
    private boolean hasAllowedSuffix(HttpServletRequest httpRequest) {
        String requestURI = httpRequest.getRequestURI();

        if (StringUtils.isBlank(requestURI)) {
            return false;
        }
        for (String allowedSuffix : allowedPathSuffixes) {
            if (requestURI.endsWith(allowedSuffix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void sendRoutingError(HttpServletRequest httpRequest,
                                 HttpServletResponse httpResponse,
                                 RoutingException error) throws IOException {
        // The error is logged with its stack trace before delegating, so the log entry exists even
        // if sending fails.
        logger.error("Routing problems. Request info: " + getRequestDescription(httpRequest), error);
        senderDelegate.sendRoutingError(httpRequest, httpResponse, error);
    }

    @Override
    public void sendUnknownError(HttpServletRequest httpRequest,
                                 HttpServletResponse httpResponse,
                                 Throwable error) throws IOException {
        logger.error("Problem servicing request: " + getRequestDescription(httpRequest), error);
        senderDelegate.sendUnknownError(httpRequest, httpResponse, error);
    }

    @Override
    public void sendServerUnavailable(HttpServletRequest httpRequest,
                                      HttpServletResponse httpResponse)
            throws IOException {
        logger.error("Server unavailable: " + getRequestDescription(httpRequest));
        senderDelegate.sendServerUnavailable(httpRequest, httpResponse);
    }

    /**
     * getRemoteUser is null for unauthenticated requests and prints as "null".
     */
    private static String getRequestDescription(HttpServletRequest request) {
        return "request URI: " + request.getRequestURI() + ", " + "is secure: " + request.isSecure() +
                ", " + "remote user: " + request.getRemoteUser() + ", " + "method: " + request.getMethod();
    }

    private String getResponseDescription(LoggingHttpServletResponseWrapper responseWrapper,
                                          BackendResponse backendResponse) {
        StringBuilder sb = new StringBuilder();
        // The "from" field names the backend host that produced the response.
        String fromHostName = backendResponse.getFrom().getHost().getHostName();

        sb.append("status=").append(responseWrapper.getStatus()).append(", ").append("from=").
                append(fromHostName).append(", ").append("headers=").append(
                responseWrapper.getHeaders()).append(", ").append("body='");
        String content = responseWrapper.getContent();

        // At trace level the whole body is logged. Otherwise it is cut to maxContentSize
        // characters: with the default 1024, a 5000-character body logs its first 1024, and a size
        // of 0 logs an empty body.
        if (logger.isTraceEnabled()) {
            sb.append(content);
        } else {
            sb.append(content.substring(0, Math.min(content.length(), maxContentSize)));
        }
        sb.append('\'');

        return sb.toString();
    }

    public static class Builder {

        private String loggerName;
        private int maxContentSize = 1024;
        /**
         * With the default empty set, no normal response is ever captured.
         */
        private Set<String> allowedPathSuffixes = Collections.emptySet();
        private String responsePrefix;
        private final ResponseSender senderDelegate;
        public Logger logger;

        private Builder(ResponseSender senderDelegate) {
            this.senderDelegate = senderDelegate;
        }

        public Builder loggerName(String loggerName) {
            this.loggerName = loggerName;
            return this;
        }

        public Builder maxContentSize(int maxContentSize) {
            this.maxContentSize = maxContentSize;
            return this;
        }

        /**
         * A null array is rejected. Blank entries are dropped and duplicates merge, so ("a", " ",
         * "a") gives {"a"}. Each call replaces the previous set.
         */
        public Builder allowedPathSuffixes(String... allowedPathSuffixes) {
            Validate.notNull(allowedPathSuffixes, "allowedPathSuffixes");
            this.allowedPathSuffixes = Stream.of(allowedPathSuffixes)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toSet());
            return this;
        }

        public Builder responsePrefix(String responsePrefix) {
            this.responsePrefix = responsePrefix;
            return this;
        }

        /**
         * An explicit logger takes precedence, and loggerName is then ignored.
         */
        public Builder withLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        /**
         * Defaults are written into the builder itself: a logger named after loggerName or this
         * class, the prefix "RESPONSE: ", and a negative size clamped to 0.
         */
        public LoggingResponseSender build() {
            if (logger == null) {
                if (StringUtils.isBlank(loggerName)) {
                    loggerName = LoggingResponseSender.class.getName();
                }
                logger = Logger.getLogger(loggerName);
            }
            if (StringUtils.isBlank(responsePrefix)) {
                responsePrefix = "RESPONSE: ";
            }
            if (maxContentSize < 0) {
                maxContentSize = 0;
            }
            return new LoggingResponseSender(this);
        }
    }
}

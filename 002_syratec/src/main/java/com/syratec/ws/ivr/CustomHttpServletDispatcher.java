package com.syratec.ws.ivr;

import com.syratec.util.CastUtils;
import com.syratec.ws.utils.UriUtil;
import com.google.common.annotations.VisibleForTesting;

import java.io.IOException;
import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.jboss.resteasy.plugins.server.servlet.HttpServletDispatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides custom perspective to incoming HTTP requests.
 */
public class CustomHttpServletDispatcher extends HttpServletDispatcher {
    private static final Logger log = LoggerFactory.getLogger(CustomHttpServletDispatcher.class);
    public static final String PATCH_METHOD = "PATCH";
    public static final String POST_METHOD = "POST";
    public static final String X_HTTP_METHOD_OVERRIDE = "X-HTTP-Method-Override";

    /**
     * Splits a path such as svc/v1/orgs/42/sessions into serviceName "svc", v1OrgsSegment
     * "v1/orgs/42", domainId "42" and resourceName "sessions"; serviceName is lazy, so the first
     * orgs or domains segment is the one that matches.
     */
    private static final Pattern OPTIONAL_V1_ORGS_PATTERN_MATCHER = Pattern.compile(
            "(?<serviceName>.*?)" +
            "/(?<v1OrgsSegment>(v1/)?(orgs|domains)/(?<domainId>[^/]+?))" +
            "/(?<resourceName>\\S+)"
    );
    public static final String X_ORGANIZATION_ID_HEADER_NAME = "X-Organization-Id";

    /**
     * Modify the original request specifics before dispatching.
     *
     * This method uses the "X-HTTP-Method-Override" header to simulate HTTPS PATCH method.
     * Also, a new segment is introduced in the URL to provide domain id context for RESTful API invocation.
     */
    @Override
    protected void service(HttpServletRequest originalRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException {
        // If the pubic "X-Organization-Id" is present in the URL, add it to headers.

        HttpServletRequest wrappedRequest = originalRequest;
        // PATCH is turned into POST, and the original verb is kept in the override header for the
        // resource layer.
        if (originalRequest.getMethod().equals(PATCH_METHOD)) {
            log.debug("Changing HTTP verbs {} => {}", PATCH_METHOD, POST_METHOD);
            wrappedRequest = changeHttpMethodTo(POST_METHOD, originalRequest);
        }
        // The URI is rewritten after the verb change so that it can reuse a header wrapper made at
        // that step.
        wrappedRequest = rewriteRequestUri(wrappedRequest);

        doService(wrappedRequest, httpServletResponse);
    }

    /**
     * Rewrites the request URI if the URL was in the following format:
     * /*&#47;(v1&#47;)?(orgs|domains)&#47;{someValue}&#47;.*
     */
    private static HttpServletRequest rewriteRequestUri(HttpServletRequest wrappedRequest) {
        String requestURI = wrappedRequest.getRequestURI();
        Matcher matcher = OPTIONAL_V1_ORGS_PATTERN_MATCHER.matcher(requestURI);
        if (!matcher.find()) {
            // The URL does not comply our pattern; nothing to do
            return wrappedRequest;
        }

        String v1OrgsSegment = matcher.group("v1OrgsSegment");
        // A rewrite happens only when the orgs segment comes right after the context and servlet
        // path; a lookalike deeper in the path is left untouched.
        if (!matchServletPath(wrappedRequest, requestURI, v1OrgsSegment)) {
            return wrappedRequest;
        }

        String serviceName = matcher.group("serviceName");
        String domainId = matcher.group("domainId");
        String resourceName = matcher.group("resourceName");

        // Create a new request with a mutable set of headers.
        // The particular wrapper chosen to prevent the "stacking" of wrappers up.
        MutableHeaderRequestWrapper mutableHeaderRequest = toRequestWithMutableHeader(wrappedRequest);
        // The domain id taken from the path is passed on as a header, since the segment itself is
        // stripped from the URI.
        mutableHeaderRequest.addHeader(X_ORGANIZATION_ID_HEADER_NAME, domainId);

        // Create a new request with modified URI/URL
        // The "new" URI/URL should not contain the segment that was extracted.
        String newRelativeURL = UriUtil.combinePaths(serviceName, resourceName);
        URI originalUrl = URI.create(mutableHeaderRequest.getRequestURL().toString());
        // Resolved against the original absolute URL so scheme, host and port are kept.
        StringBuffer newAbsoluteURL = new StringBuffer(originalUrl.resolve(newRelativeURL).toString());
        log.debug("serviceName={}; v1OrgsSegment={}; domainId={}; resourceName={}; newRelativeURL={}; newAbsoluteURL={}",
                serviceName, v1OrgsSegment, domainId, resourceName, newRelativeURL, newAbsoluteURL);

        //noinspection OverlyCoupledMethod
        return new HttpServletRequestWrapper(mutableHeaderRequest) {
            @Override
            public StringBuffer getRequestURL() {
                return newAbsoluteURL;
            }

            @Override
            public String getRequestURI() {
                return newRelativeURL;
            }

            // The stripped segment is added to the servlet path, so context path, servlet path and
            // URI still rebuild the full original path.
            @Override
            public String getServletPath() {
                return UriUtil.combinePaths(super.getServletPath(), v1OrgsSegment);
            }
        };
    }

    private static boolean matchServletPath(HttpServletRequest wrappedRequest, String requestURI, String v1OrgsSegment) {
        return StringUtils.startsWith(
                requestURI,
                UriUtil.combinePaths(wrappedRequest.getContextPath(),
                        wrappedRequest.getServletPath(), v1OrgsSegment)
        );
    }

    /**
     * Reuses an existing header wrapper so that the override header added earlier stays visible
     * and wrappers do not pile up.
     */
    private static MutableHeaderRequestWrapper toRequestWithMutableHeader(HttpServletRequest wrappedRequest) {
        MutableHeaderRequestWrapper mutableHeaderRequest;
        if (wrappedRequest instanceof MutableHeaderRequestWrapper) {
            mutableHeaderRequest = CastUtils.cast(wrappedRequest);
        } else {
            mutableHeaderRequest = new MutableHeaderRequestWrapper(wrappedRequest);
        }
        return mutableHeaderRequest;
    }

    /**
     * Extracted method for using in the tests (replaced by stub)
     */
    @VisibleForTesting
    void doService(HttpServletRequest requestToDispatch, HttpServletResponse responseWrapper) throws ServletException, IOException {
        super.service(requestToDispatch, responseWrapper);
    }

    private static HttpServletRequest changeHttpMethodTo(String newMethodVerb, HttpServletRequest origRequest) {
        String origMethodVerb = origRequest.getMethod();

        // No wrapper is made when the verb already matches, so no override header is added.
        if (origMethodVerb.equals(newMethodVerb))
            return origRequest;

        MutableHeaderRequestWrapper translatedRequest = new MutableHeaderRequestWrapper(origRequest) {
            @Override
            public String getMethod() {
                return newMethodVerb;
            }
        };

        translatedRequest.addHeader(X_HTTP_METHOD_OVERRIDE, origMethodVerb);

        return translatedRequest;
    }
}

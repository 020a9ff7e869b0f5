/*
 * Works out the external base URL (scheme, host, port and context path) a client used to reach the
 * service. A target-domain header is taken first, otherwise the URL is built from the request.
 * When both X-Forwarded-Proto and X-Forwarded-Port are present, the scheme and port are replaced
 * by theirs. It also supplies a content-provider domain from a system property with a default.
 */
package com.syratec.ws.utils;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.jboss.logging.Logger;

public class HttpUtils {

    private static final Logger log = Logger.getLogger(HttpUtils.class);

    public static final String TARGET_DOMAIN_HEADER = "five9-target-domain";
    public static final String CONTENT_PROVIDER_DOMAIN_URL_PROP = "com.syratec.ws.content_provider.domain_url";
    public static final String X_FORWARDED_PROTO = "X-Forwarded-Proto";
    public static final String X_FORWARDED_PORT = "X-Forwarded-Port";

    private static String getTargetDomainOriginal(HttpServletRequest request) {
        String targetDomain = request.getHeader(TARGET_DOMAIN_HEADER);
        if (targetDomain == null) {
            StringBuilder targetDomainBuilder = new StringBuilder();
            targetDomainBuilder.append(request.isSecure() ? "https://" : "http://");
            targetDomainBuilder.append(request.getServerName()).append(':').append(request.getServerPort());
            targetDomainBuilder.append(request.getContextPath());
            targetDomain = targetDomainBuilder.toString();
        }

        // A value without a protocol is only logged and is still returned.
        if (!targetDomain.startsWith("http")) {
            log.warn("Target domain: " + targetDomain + " doesn't specify protocol");
        }

        return targetDomain;
    }

    public static String getTargetDomain(HttpServletRequest request) {
        String port = request.getHeader(X_FORWARDED_PORT);
        String schema = request.getHeader(X_FORWARDED_PROTO);

        // Both headers must be non-empty; if either is missing, the unmodified original is
        // returned.
        if (!StringUtils.isEmpty(port) && !StringUtils.isEmpty(schema)) {
            try {
                URI uri = new URI(getTargetDomainOriginal(request));
                StringBuilder targetDomain = new StringBuilder();
                targetDomain.append(schema+"://");
                targetDomain.append(request.getServerName()).append(':').append(port);
                targetDomain.append(uri.getPath());

                return targetDomain.toString();
            } catch (URISyntaxException ex) {
                // An unparsable original falls back to the plain original.
                log.warn("Target domain is invalid", ex);
            }
        }

        return getTargetDomainOriginal(request);
    }

    public static String getContentProviderDomain() {
        // The default is returned only when the property is unset.
        return System.getProperty(CONTENT_PROVIDER_DOMAIN_URL_PROP, "//content.provider.example");
    }
}

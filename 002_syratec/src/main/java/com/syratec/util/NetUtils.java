package com.syratec.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * URL, host and address checks, and the client address of a request behind a proxy.
 */
public final class NetUtils {

    /**
     * The URL is not well formed.
     */
    public static class InvalidURLException extends Exception {

        private static final long serialVersionUID = 1L;

        private final String url;

        public InvalidURLException(String url) {
            this(url, "Invalid URL: " + url, null);
        }

        public InvalidURLException(String url, Throwable cause) {
            this(url, "Invalid URL: " + url, cause);
        }

        /**
         * Lets subclasses supply their own message.
         */
        protected InvalidURLException(String url, String message, Throwable cause) {
            super(message, cause);
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The URL uses a protocol that is not allowed here.
     */
    public static class InvalidURLProtocolException extends InvalidURLException {

        private static final long serialVersionUID = 1L;

        public InvalidURLProtocolException(String url, String message) {
            super(url, message, null);
        }
    }

    /**
     * The URL must use https.
     */
    public static class NonHttpsUsedException extends InvalidURLProtocolException {

        private static final long serialVersionUID = 1L;

        public NonHttpsUsedException(String url) {
            super(url, "URL must use the https protocol: " + url);
        }
    }

    /**
     * A request carrying secure data must not use the GET method.
     */
    public static class GetMethodUsedException extends InvalidURLException {

        private static final long serialVersionUID = 1L;

        public GetMethodUsedException(String url) {
            super(url, "The GET method must not be used with secure data: " + url, null);
        }
    }

    /**
     * The request header that proxies put the original client address in.
     */
    public static final String REAL_IP_HEADER = "X-Forwarded-For";

    /**
     * Local part: runs of allowed characters joined by single dots, so a leading, trailing or
     * double dot fails. Domain: labels that do not start or end with a hyphen, ending in a label
     * of at least two letters.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
            + "@([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z]{2,}$");

    private static final Pattern HOST_NAME = Pattern.compile(
            "^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$");

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private NetUtils() {
    }

    public static boolean isEMailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isValidHostName(String host) {
        return host != null && HOST_NAME.matcher(host).matches();
    }

    /**
     * True for a dotted IPv4 address.
     */
    public static boolean isValidIPAddress(String address) {
        return address != null && IPV4.matcher(address).matches();
    }

    /**
     * @throws InvalidURLException when the text is not an absolute http(s) or ftp URL with a host
     */
    public static void checkURL(String url) throws InvalidURLException {
        // Null or blank text throws the plain exception, not the protocol one.
        if (url == null || url.trim().isEmpty()) {
            throw new InvalidURLException(url);
        }
        try {
            // The trimmed text is parsed, while the exceptions keep the text as given.
            URL parsed = new URL(url.trim());
            String protocol = parsed.getProtocol().toLowerCase();
            if (!protocol.equals("http") && !protocol.equals("https") && !protocol.equals("ftp")) {
                throw new InvalidURLProtocolException(url, "Unsupported URL protocol: " + protocol);
            }
            if (parsed.getHost() == null || parsed.getHost().isEmpty()) {
                throw new InvalidURLException(url);
            }
        } catch (MalformedURLException e) {
            throw new InvalidURLException(url, e);
        }
    }

    /**
     * @throws NonHttpsUsedException when the URL does not start with https://
     */
    public static void checkIfHttpsProtocol(String url) throws NonHttpsUsedException {
        if (url == null || !url.trim().toLowerCase().startsWith("https://")) {
            throw new NonHttpsUsedException(url);
        }
    }

    public static String getRealIpHeader() {
        return REAL_IP_HEADER;
    }

    /**
     * The original client address: the first address of the proxy header when present,
     * otherwise the peer address of the connection.
     */
    public static String getClientAddress(HttpServletRequest request) {
        String forwarded = request.getHeader(REAL_IP_HEADER);
        if (forwarded != null && !forwarded.trim().isEmpty()) {
            return forwarded.split(",")[0].trim();
        }
        // Used when the header is missing or blank.
        return request.getRemoteAddr();
    }
}

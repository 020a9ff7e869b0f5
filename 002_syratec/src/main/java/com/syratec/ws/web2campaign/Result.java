package com.syratec.ws.web2campaign;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;

/**
 * Outcome of a Web2Campaign request and the response that reports it: a redirect to the given
 * return URL (with the result as the parameters F9errCode and F9errDesc when asked for), or else a
 * small HTML page.
 */
public class Result {

    static final String ERROR_CODE_PARAMETER = "F9errCode";
    static final String ERROR_DESCRIPTION_PARAMETER = "F9errDesc";

    private final W2CResultCode code;
    private final String description;

    public Result(W2CResultCode code, Object... args) {
        this.code = code;
        // The description is built once here from the arguments.
        this.description = code.getDescription(args);
    }

    public W2CResultCode getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * For the REST resource. A relative return URL is resolved against the request's URL.
     */
    public Response buildResponse(HttpServletRequest request, String returnUrl, boolean returnResult) throws MalformedURLException {
        String location = getLocation(request, returnUrl, returnResult);
        if (location == null) {
            return Response.ok(toHtml(), "text/html").build();
        }
        try {
            // seeOther answers 303, so the client fetches the return URL with GET.
            return Response.seeOther(new URI(location)).build();
        } catch (URISyntaxException e) {
            // The error is rethrown as MalformedURLException so both builders report a bad return
            // URL the same way.
            throw new MalformedURLException("Invalid return URL " + location + ": " + e.getMessage());
        }
    }

    /**
     * For the servlet: redirects, or writes the HTML page to the response.
     */
    public void buildResponse(String returnUrl, boolean returnResult, HttpServletRequest request, HttpServletResponse response) throws IOException {
        String location = getLocation(request, returnUrl, returnResult);
        if (location == null) {
            response.setContentType("text/html");
            response.getWriter().write(toHtml());
        } else {
            response.sendRedirect(location);
        }
    }

    /**
     * Where to redirect, or null when there is no return URL.
     */
    private String getLocation(HttpServletRequest request, String returnUrl, boolean returnResult) throws MalformedURLException {
        if (returnUrl == null || returnUrl.trim().isEmpty()) {
            return null;
        }
        URL target = new URL(new URL(request.getRequestURL().toString()), returnUrl.trim());
        String location = target.toString();
        if (returnResult) {
            location += (target.getQuery() == null ? "?" : "&")
                    + ERROR_CODE_PARAMETER + "=" + code.code + "&"
                    + ERROR_DESCRIPTION_PARAMETER + "=" + encode(description);
        }
        return location;
    }

    /**
     * The descriptions are written for HTML (some hold entities such as &amp;quot;).
     */
    private String toHtml() {
        return "<html><head><title>Web2Campaign</title></head><body><p>" + code.code + ": "
                + description + "</p></body></html>";
    }

    private static String encode(String value) {
        try {
            // Every Java platform supports UTF-8, so the catch is never reached. Spaces are
            // encoded as "+".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

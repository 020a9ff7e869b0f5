/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** A server certificate that failed validation during a load. */
public class CertificateErrorParams {

    private final Browser browser;
    private final String url;
    private final String error;

    public CertificateErrorParams(Browser browser, String url, String error) {
        this.browser = browser;
        this.url = url;
        this.error = error;
    }

    public Browser getBrowser() {
        return browser;
    }

    public String getURL() {
        return url;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "CertificateErrorParams[url=" + url + ", error=" + error + "]";
    }
}

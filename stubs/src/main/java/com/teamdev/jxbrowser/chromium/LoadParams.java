/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** A navigation that the load handler may cancel. */
public class LoadParams {

    private final Browser browser;
    private final String url;

    public LoadParams(Browser browser, String url) {
        this.browser = browser;
        this.url = url;
    }

    public Browser getBrowser() {
        return browser;
    }

    public String getURL() {
        return url;
    }

    @Override
    public String toString() {
        return "LoadParams[url=" + url + "]";
    }
}

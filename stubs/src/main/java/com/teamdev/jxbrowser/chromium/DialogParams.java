/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** An alert or confirmation that a page asks to show. */
public class DialogParams {

    private final Browser browser;
    private final String url;
    private final String title;
    private final String message;

    public DialogParams(Browser browser, String url, String title, String message) {
        this.browser = browser;
        this.url = url;
        this.title = title;
        this.message = message;
    }

    public Browser getBrowser() {
        return browser;
    }

    public String getURL() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[url=" + url + ", title=" + title + ", message=" + message + "]";
    }
}

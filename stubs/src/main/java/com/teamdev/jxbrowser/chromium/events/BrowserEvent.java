/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

import java.util.EventObject;

/** An event of a browser. */
public class BrowserEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final transient Browser browser;

    public BrowserEvent(Browser browser) {
        super(browser);
        this.browser = browser;
    }

    public Browser getBrowser() {
        return browser;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[browser=" + browser.hashCode() + "]";
    }
}

/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A browser has been disposed. */
public class DisposeEvent extends BrowserEvent {

    private static final long serialVersionUID = 1L;

    public DisposeEvent(Browser browser) {
        super(browser);
    }
}

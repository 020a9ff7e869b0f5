/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** The title of a browser's document has changed. */
public class TitleEvent extends BrowserEvent {

    private static final long serialVersionUID = 1L;

    private final String title;

    public TitleEvent(Browser browser, String title) {
        super(browser);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "TitleEvent[title=" + title + "]";
    }
}

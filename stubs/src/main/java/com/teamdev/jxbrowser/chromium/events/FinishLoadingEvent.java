/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A frame has finished loading a URL. */
public class FinishLoadingEvent extends FrameLoadEvent {

    private static final long serialVersionUID = 1L;

    public FinishLoadingEvent(Browser browser, long frameId, boolean mainFrame, String url) {
        super(browser, frameId, mainFrame, url);
    }
}

/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A frame has failed to load a URL; the error code is the network error's. */
public class FailLoadingEvent extends FrameLoadEvent {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public FailLoadingEvent(Browser browser, long frameId, boolean mainFrame, String url, int errorCode) {
        super(browser, frameId, mainFrame, url);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "FailLoadingEvent[frameId=" + getFrameId() + ", url=" + getURL() + ", errorCode=" + errorCode + "]";
    }
}

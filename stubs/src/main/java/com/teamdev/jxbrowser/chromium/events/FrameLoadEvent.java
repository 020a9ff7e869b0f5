/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A step of loading a URL in one frame. */
public class FrameLoadEvent extends LoadEvent {

    private static final long serialVersionUID = 1L;

    private final long frameId;
    private final boolean mainFrame;
    private final String url;

    public FrameLoadEvent(Browser browser, long frameId, boolean mainFrame, String url) {
        super(browser);
        this.frameId = frameId;
        this.mainFrame = mainFrame;
        this.url = url;
    }

    public long getFrameId() {
        return frameId;
    }

    public boolean isMainFrame() {
        return mainFrame;
    }

    public String getURL() {
        return url;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[frameId=" + frameId + ", mainFrame=" + mainFrame + ", url=" + url + "]";
    }
}

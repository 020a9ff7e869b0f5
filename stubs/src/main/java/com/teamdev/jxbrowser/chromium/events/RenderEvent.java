/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.TerminationStatus;

/** A change of the process that renders a browser's pages. */
public class RenderEvent extends BrowserEvent {

    private static final long serialVersionUID = 1L;

    private final int errorCode;
    private final TerminationStatus terminationStatus;

    public RenderEvent(Browser browser, int errorCode, TerminationStatus terminationStatus) {
        super(browser);
        this.errorCode = errorCode;
        this.terminationStatus = terminationStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public TerminationStatus getTerminationStatus() {
        return terminationStatus;
    }
}

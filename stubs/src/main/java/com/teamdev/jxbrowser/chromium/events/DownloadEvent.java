/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.DownloadItem;

import java.util.EventObject;

/** A download has made progress. */
public class DownloadEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public DownloadEvent(DownloadItem item) {
        super(item);
    }

    public DownloadItem getDownloadItem() {
        return (DownloadItem) getSource();
    }
}

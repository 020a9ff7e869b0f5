/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** Decides whether a download may start. */
public interface DownloadHandler {

    boolean allowDownload(DownloadItem item);
}

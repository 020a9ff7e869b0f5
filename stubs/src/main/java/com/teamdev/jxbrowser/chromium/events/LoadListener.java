/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

/** Hears the steps of loading documents. */
public interface LoadListener {

    void onStartLoadingFrame(StartLoadingEvent event);

    void onProvisionalLoadingFrame(ProvisionalLoadingEvent event);

    void onFinishLoadingFrame(FinishLoadingEvent event);

    void onFailLoadingFrame(FailLoadingEvent event);

    void onDocumentLoadedInFrame(FrameLoadEvent event);

    void onDocumentLoadedInMainFrame(LoadEvent event);
}

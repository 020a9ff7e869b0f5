/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium.events;

/** Hears that a browser has been disposed. */
public interface DisposeListener {

    void onDisposed(DisposeEvent event);
}

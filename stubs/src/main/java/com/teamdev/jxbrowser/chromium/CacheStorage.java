/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.Callback;

/** The HTTP cache of a browser; no page is fetched, so it holds nothing and clears at once. */
public class CacheStorage {

    public void clearCache(Callback whenDone) {
        if (whenDone != null) {
            whenDone.invoke();
        }
    }
}

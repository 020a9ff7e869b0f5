/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** The data folder that the browsers made with this context share. */
public class BrowserContext {

    private static volatile BrowserContext defaultContext;

    private final BrowserContextParams params;

    public BrowserContext(BrowserContextParams params) {
        this.params = params;
    }

    public static synchronized BrowserContext defaultContext() {
        if (defaultContext == null) {
            defaultContext = new BrowserContext(new BrowserContextParams(BrowserPreferences.getDefaultDataDir()));
        }
        return defaultContext;
    }

    public String getDataDir() {
        return params.getStorageDirectory();
    }
}

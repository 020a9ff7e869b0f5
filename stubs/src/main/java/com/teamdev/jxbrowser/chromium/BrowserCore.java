/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** Start-up of the engine, which some platforms need before the first browser is made. */
public final class BrowserCore {

    private static volatile boolean initialized;

    private BrowserCore() {
    }

    public static synchronized void initialize() {
        // This only sets the flag. The library's initialize starts the engine.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}

/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** The version of the engine library. */
public final class ProductInfo {

    /**
     * Fixed here; the library reports its own version.
     */
    private static final String VERSION = "6.0";

    private ProductInfo() {
    }

    public static String getVersion() {
        return VERSION;
    }
}

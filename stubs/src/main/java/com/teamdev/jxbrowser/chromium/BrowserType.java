/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** How a browser view is embedded: drawn by Swing, or as a native window. */
public enum BrowserType {
    LIGHTWEIGHT, HEAVYWEIGHT
}

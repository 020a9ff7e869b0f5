/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

import java.awt.Rectangle;

/** Shows the browser of a popup window. */
public interface PopupContainer {

    void insertBrowser(Browser browser, Rectangle initialBounds);
}

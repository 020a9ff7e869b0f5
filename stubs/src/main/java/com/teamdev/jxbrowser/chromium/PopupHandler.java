/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** Decides where a popup window that a page opens is shown. */
public interface PopupHandler {

    PopupContainer handlePopup(PopupParams params);
}

/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** The question a page asks before it is left. */
public class UnloadDialogParams extends DialogParams {

    public UnloadDialogParams(Browser browser, String url, String title, String message) {
        super(browser, url, title, message);
    }
}

/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** A popup window that a page opens. */
public class PopupParams {

    private final Browser parent;
    private final String url;
    private final String targetName;

    public PopupParams(Browser parent, String url, String targetName) {
        this.parent = parent;
        this.url = url;
        this.targetName = targetName;
    }

    public Browser getParent() {
        return parent;
    }

    public String getURL() {
        return url;
    }

    public String getTargetName() {
        return targetName;
    }

    @Override
    public String toString() {
        return "PopupParams[url=" + url + ", targetName=" + targetName + "]";
    }
}

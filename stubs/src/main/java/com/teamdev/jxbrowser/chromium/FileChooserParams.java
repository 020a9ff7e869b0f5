/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** A file choice that a page asks for; the chosen path is handed back through it. */
public class FileChooserParams {

    private final Browser browser;
    private final String title;
    private String selectedFiles = "";

    public FileChooserParams(Browser browser, String title) {
        this.browser = browser;
        this.title = title;
    }

    public Browser getBrowser() {
        return browser;
    }

    public String getTitle() {
        return title;
    }

    public String getSelectedFiles() {
        return selectedFiles;
    }

    public void setSelectedFiles(String selectedFiles) {
        this.selectedFiles = selectedFiles;
    }

    @Override
    public String toString() {
        return "FileChooserParams[title=" + title + ", selectedFiles=" + selectedFiles + "]";
    }
}

/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** Settings of a browser context: the folder that holds its data. */
public class BrowserContextParams {

    private final String storageDirectory;

    public BrowserContextParams(String storageDirectory) {
        this.storageDirectory = storageDirectory;
    }

    public String getStorageDirectory() {
        return storageDirectory;
    }
}

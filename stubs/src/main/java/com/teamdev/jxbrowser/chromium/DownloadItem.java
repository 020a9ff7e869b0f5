/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

import com.teamdev.jxbrowser.chromium.events.DownloadEvent;
import com.teamdev.jxbrowser.chromium.events.DownloadListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A file being downloaded; its listeners hear of each progress update. */
public class DownloadItem {

    private final Browser browser;
    private final String url;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile File destinationFile;
    private volatile int percentComplete;
    private volatile boolean completed;

    public DownloadItem(Browser browser, String url, File destinationFile) {
        this.browser = browser;
        this.url = url;
        this.destinationFile = destinationFile;
    }

    public Browser getBrowser() {
        return browser;
    }

    public String getURL() {
        return url;
    }

    public File getDestinationFile() {
        return destinationFile;
    }

    public void setDestinationFile(File destinationFile) {
        this.destinationFile = destinationFile;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void addDownloadListener(DownloadListener listener) {
        listeners.add(listener);
    }

    /** Records the progress and tells the listeners; 100 percent completes the download. */
    public void update(int percent) {
        percentComplete = Math.max(0, Math.min(100, percent));
        completed = percentComplete == 100;
        for (DownloadListener l : listeners) {
            l.onDownloadUpdated(new DownloadEvent(this));
        }
    }

    @Override
    public String toString() {
        return "DownloadItem[url=" + url + ", destination=" + destinationFile + ", " + percentComplete + "%]";
    }
}

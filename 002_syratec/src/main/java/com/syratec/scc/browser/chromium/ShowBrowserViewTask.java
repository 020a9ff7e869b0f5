/*
 * Puts a browser view into a holder component and optionally starts loading a page. The holder is
 * cleared, given the view and revalidated so the layout picks up the change. When a URL was given,
 * loading runs on a separate thread.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import javax.swing.JComponent;

public class ShowBrowserViewTask implements Runnable {
    private final Browser browser;
    private final BrowserView browserView;
    private final String url;
    private final JComponent viewHolder;
    
    public ShowBrowserViewTask(Browser browser, BrowserView browserView, String url, JComponent viewHolder) {
        this.browser = browser;
        this.browserView = browserView;
        this.url = url;
        this.viewHolder = viewHolder;
    }
    
    /**
     * Without a URL, the view is only swapped in and nothing is loaded.
     */
    public ShowBrowserViewTask(Browser browser, BrowserView browserView, JComponent viewHolder) {
        this(browser, browserView, null, viewHolder);
    }
    
    @Override
    public void run() {
        LogUtils.log(browser).info("adding browser view to UI tree");
        // Clearing the holder first leaves this view as its only child.
        viewHolder.removeAll();
        viewHolder.add(browserView);
        viewHolder.revalidate();
        
        if (url != null) {
            new Thread(new LoadInitialURLTask(browser, url),
                    "Load URL Thread").start();
        }
    }
}

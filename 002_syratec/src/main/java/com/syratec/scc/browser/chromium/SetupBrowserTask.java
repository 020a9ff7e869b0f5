/*
 * Configures a JxBrowser Chromium browser for use in a Swing window. It creates the browser when
 * none is given, attaches title, load and dispose listeners plus load, download, dialog and popup
 * handlers, and installs a key filter on the view. Callers run it as a Runnable on a thread of
 * their choice. After wiring finishes, the optional WhenDone callback receives the browser and
 * view. A RuntimeException anywhere in setup is only logged, so the callback then never runs.
 */
package com.syratec.scc.browser.chromium;

import com.syratec.scc.browser.BrowserFactory;
import com.syratec.scc.browser.BrowserKeyFilter;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.PopupHandler;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;

public class SetupBrowserTask implements Runnable {
    /**
     * Called after every listener and handler is attached; it receives the browser created in
     * run() when none was passed in.
     */
    public interface WhenDone {
        void run(Browser browser, BrowserView browserView);
    }

    private final JFrame frame;
    private final PopupHandler popupHandler;
    private final WhenDone whenDone;
    
    /**
     * Not final because run() fills it in when the constructor was given null.
     */
    private Browser browser;
    private BrowserView browserView;
    private Browser parentBrowser;
    private BrowserView parentBrowserView;
    
    public SetupBrowserTask(JFrame frame,
            Browser browser, BrowserView browserView,
            Browser parentBrowser, BrowserView parentBrowserView,
            PopupHandler popupHandler, WhenDone whenDone
    ) {
        this.frame = frame;
        this.browser = browser;
        this.browserView = browserView;
        this.parentBrowser = parentBrowser;
        this.parentBrowserView = parentBrowserView;
        this.popupHandler = popupHandler;
        this.whenDone = whenDone;
    }
    
    /**
     * Short form with no frame, parent browser, parent view or callback, so the listeners and
     * download handler get null for those.
     */
    public SetupBrowserTask(Browser browser, BrowserView browserView, PopupHandler popupHandler) {
        this(null, browser, browserView, null, null, popupHandler, null);
    }
    
    @Override
    public void run() {
        try {
            if (browser == null) {
                browser = ChromiumBrowserFactory.create(BrowserFactory.getDataDir());
            }
            LogUtils.log(browser).info("Setting up browser");
            
            browser.addTitleListener(new MyTitleListener(frame));
            browser.addLoadListener(new MyLoadListener());
            browser.addDisposeListener(new MyDisposeListener(frame, browser));
            
            browser.setLoadHandler(new MyLoadHandler(browser));
            browser.setDownloadHandler(new MyDownloadHandler(frame, parentBrowser, parentBrowserView));
            browser.setDialogHandler(new MyDialogHandler(browserView));
            browser.setPopupHandler(popupHandler);

            // Local snapshot of the field, so the key filter keeps using the browser that was set
            // up here.
            final Browser keyHandlerBrowser = browser;
            browserView.setKeyEventsHandler(new BrowserKeyFilter() {
                @Override
                public boolean handle(KeyEvent e) {
                    // Ctrl+Alt+Shift+F12 opens the developer tools window
                    if (e.getID() == KeyEvent.KEY_PRESSED &&
                        e.getKeyCode() == KeyEvent.VK_F12 &&
                        e.isControlDown() && e.isAltDown() && e.isShiftDown()) {
                        // Developer tools are built on their own thread, so creating a second
                        // browser does not run inside the key handler.
                        new Thread(
                                new SetupDevToolsTask(keyHandlerBrowser, browserView),
                                "JxDevTools Setup Thread").start();
                        return true;
                    }
                    return false;
                }
            });

            if (whenDone != null) {
                whenDone.run(browser, browserView);
            }
            LogUtils.log(browser).info("Set up browser");
        } catch (RuntimeException e) {
            LogUtils.log(browser).error("Failed to create chromium browser", e);
        }
    }
}

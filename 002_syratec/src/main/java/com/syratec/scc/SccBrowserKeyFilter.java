/*
 * Reloads the page when Ctrl+Alt+Shift+F5 is pressed and reports that key as handled; every other
 * key is passed on by returning false.
 */
package com.syratec.scc;

import com.syratec.scc.browser.Browser;
import com.syratec.scc.browser.BrowserKeyFilter;

import java.awt.event.KeyEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles key bindings for SCC browser.
 * 
 * By now only CTRL+SHIFT+ALT+F5 is handled for page reloading.
 * 
 */
class SccBrowserKeyFilter implements BrowserKeyFilter {
    private static final Logger LOG = LoggerFactory.getLogger(SccBrowserKeyFilter.class);
    private final Browser browser;

    SccBrowserKeyFilter(Browser browser) {
        this.browser = browser;
    }

    @Override
    public boolean handle(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F5 &&
            e.isControlDown() && e.isAltDown() && e.isShiftDown()) {
            LOG.info("got Ctrl+Alt+Shift+F5, going to reload SCC page");
            // Calls the browser's reload directly, not the controller's load sequence, so the
            // handler, listeners and JS function objects from the current load stay in place.
            browser.reload();
            return true;
        }
        return false;
    }
}

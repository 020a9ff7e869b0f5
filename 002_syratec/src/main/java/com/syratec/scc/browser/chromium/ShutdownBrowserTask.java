/*
 * Disposes a browser in three guarded steps: stop loading, wait, then dispose. If the browser is
 * already disposed, it returns at once. Each step catches its own exception, so a failed stop or
 * an interrupted wait still reaches dispose.
 */
package com.syratec.scc.browser.chromium;

import com.teamdev.jxbrowser.chromium.Browser;

import org.slf4j.Logger;

public class ShutdownBrowserTask implements Runnable {
    private final Browser browser;

    public ShutdownBrowserTask(Browser browser) {
        this.browser = browser;
    }
    
    @Override
    public void run() {
        Logger log = LogUtils.log(browser);
        log.info("Shutting down JxBrowser");
        if (browser.isDisposed()) {
            log.info("JxBrowser is already shut down");
            return;
        }
        try {
            log.info("Cancelling page loading");
            browser.stop();
        } catch (RuntimeException e) {
            log.debug("", e);
        }
        try {
            log.info("Pausing not to dispose browser too quickly and make it crash");
            // 1L << 12 is 4096 milliseconds, about four seconds. If the wait is interrupted, that
            // is logged and disposal still proceeds.
            Thread.sleep(1L << 12);
        } catch (InterruptedException e) {
            log.warn("", e);
        }
        try {
            log.info("Actually disposing browser");
            browser.dispose();
            log.info("Actually disposing browser - done");
        } catch (RuntimeException e) {
            log.warn("", e);
        }
    }
    
}

/*
 * Injects the integration scripts into the page after a load finishes and lets other code wait for
 * that. onFinish starts a thread that waits up to 4096 ms for the page's readyForLogin call,
 * sleeps a further 1280 ms, then runs InjectJavaScriptTask, which evaluates five resource scripts
 * in a fixed order and opens the latch that waitReady blocks on. Injection runs whether or not
 * readyForLogin arrived. The latch is created once per listener and opens at most once, so later
 * finished loads seen by the same listener do not make waitReady wait again.
 */
package com.syratec.scc;

import com.syratec.scc.browser.Browser;
import com.syratec.scc.browser.BrowserLoadListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler for TeamDev Chromium events connected to page loading.
 * 
 */
class SccBrowserLoadListener implements BrowserLoadListener {
    private static final Logger LOG = LoggerFactory.getLogger(SccBrowserLoadListener.class);

    private final Browser browser;

    private final ReadyForLoginJSFunction readyForLogin;

    /**
     * Never reassigned, so it opens on the first finished injection and stays open.
     */
    private volatile CountDownLatch latch = new CountDownLatch(1);

    SccBrowserLoadListener(Browser browser, ReadyForLoginJSFunction readyForLogin) {
        this.browser = browser;
        this.readyForLogin = readyForLogin;
    }

    /**
     * Called when page load starts.
     */
    @Override
    public void onStart() {
        LOG.info("Started loading SCC page");
    }

    /**
     * Called when page load finishes.
     */
    @Override
    public void onFinish() {
        LOG.info("SCC page is loaded");
        // wait for SCC to call readyForLogin() and then inject the JavaScript
        ReadyForLoginJSFunction rfl = readyForLogin;
        Browser b = browser;
        CountDownLatch l = latch;
        Logger log = LOG;
        // Runs on its own thread so onFinish returns to the browser at once instead of waiting for
        // readyForLogin and the delay.
        Thread t = new Thread("Inject JavaScript") {
            @Override
            public void run() {
                try {
                    log.debug("waiting for readyForLogin to be called");
                    // Returns after 4096 ms even if readyForLogin never came, so injection goes
                    // ahead anyway.
                    rfl.waitCalled();
                    log.debug("increased delay");
                    // With this pause injection starts 1280 ms after readyForLogin at the earliest
                    // and about 5376 ms (4096 + 1280) after onFinish at the latest.
                    Thread.sleep(1280);
                    log.debug("increased delay completed");
                } catch (InterruptedException e) {
                    // On interrupt the remaining wait is skipped and injection still runs, without
                    // the interrupt flag being restored.
                    log.warn("", e);
                }

                new InjectJavaScriptTask(b, l).run();
            }
        };
        t.start();
    }

    public void waitReady() throws InterruptedException {
        // No timeout; returns once injection has run, successful or not, because the task opens
        // the latch in finally.
        this.latch.await();
    }

    /**
     * Injects the VCC JavaScript resources into the Chromium page and
     * releases the latch when done.
     */
    static class InjectJavaScriptTask implements Runnable {
        private static final Logger LOG = LoggerFactory.getLogger(InjectJavaScriptTask.class);

        private final Browser browser;
        private final CountDownLatch latch;

        public InjectJavaScriptTask(Browser browser, CountDownLatch latch) {
            this.browser = browser;
            this.latch = latch;
        }

        @Override
        public void run() {
            LOG.debug("going to inject JavaScript");

            try {
                // inject JavaScript code into the SCC page
                browser.executeJSAndReturnValue(this.toString("resources/f9hooks.js"));

                browser.executeJSAndReturnValue(this.toString("resources/f9socket.js"));

                // VCC web
                browser.executeJSAndReturnValue(this.toString("resources/vcchandler.js"));
                browser.executeJSAndReturnValue(this.toString("resources/vccconnection.js"));
                browser.executeJSAndReturnValue(this.toString("resources/vccclient.js"));

                LOG.debug("JavaScript is injected");
            } catch (IOException e) {
                // A missing resource ends injection at that file; scripts before it stay injected
                // and those after are skipped.
                LOG.error("Failed to inject VCC JavaScript into SCC", e);
            } finally {
                // The latch opens after success, IOException or any runtime exception, so
                // waitReady never stays blocked after a failed injection.
                this.latch.countDown();
            }
        }

        private String toString(final String filename) throws IOException {
            // The path is resolved by the class loader from the root of the classpath, not
            // relative to this class's package.
            InputStream is = this.getClass().getClassLoader().getResourceAsStream(filename);
            if (is == null) {
                throw new IOException("Resource not found: " + filename);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = null;
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are rejoined with the platform separator, so the script can differ from the
            // resource only in line endings and a trailing separator.
            String ls = System.getProperty("line.separator");
            try {
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append(ls);
                }
                return stringBuilder.toString();
            } finally {
                // Closing the reader also closes the wrapped resource stream.
                reader.close();
            }
        }
    }
}

/*
 * Handles the page's f9OpenSocket call: each invocation logs and hands its arguments to a new
 * thread, which answers the page by running f9SocketOpened with the escaped socket id, records the
 * id in the caller's shared set and releases a one-shot latch that waitCalled blocks on. A call
 * whose arguments are anything other than exactly one String is logged and otherwise ignored, and
 * it leaves the latch closed.
 */
package com.syratec.scc;

import com.syratec.scc.browser.Browser;
import com.syratec.scc.browser.BrowserJSFunction;

import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JavaScript function which SCC will call to notify the integration code about
 * the new WebSocket connection being opened.
 */
class F9OpenSocketJSFunction implements BrowserJSFunction {
    static final Logger LOG = LoggerFactory.getLogger(F9OpenSocketJSFunction.class);

    public static final String NAME = "f9OpenSocket";
    private static final String CALLBACK_FUNCTION_NAME = "f9SocketOpened";

    private final Browser browser;
    private final Set<String> socketIds;
    /**
     * Count of one: the first successful task opens it for good, so later calls never make
     * waitCalled block again.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    /**
     * @param browser - Browser with JS injected
     * @param socketIds - set of identifiers of WebSockets
     */
    public F9OpenSocketJSFunction(Browser browser, Set<String> socketIds) {
        this.browser = browser;
        this.socketIds = socketIds;
    }

    @Override
    public Object invoke(Object... args) {
        LOG.info("f9OpenSocket");
        // A separate thread keeps the page's call from waiting on executeJS; invoke returns null
        // to the page at once, before the callback has run.
        new Thread(new F9OpenSocketTask(browser, socketIds, args, latch), "F9OpenSocketTask").start();
        return null;
    }

    public void waitCalled() throws InterruptedException {
        // Blocks with no timeout until a task has handled a single String argument; if the page
        // never makes such a call, this waits indefinitely.
        latch.await();
    }

    /**
     * Task which handles the f9OpenSocket method call issued by SCC.
     */
    static class F9OpenSocketTask implements Runnable {
        private final Browser browser;
        private final Set<String> socketIds;
        private final Object[] args;
        private final CountDownLatch latch;

        public F9OpenSocketTask(Browser browser, Set<String> socketIds, Object[] args, CountDownLatch latch) {
            this.browser = browser;
            this.socketIds = socketIds;
            this.args = args;
            this.latch = latch;
        }

        @Override
        public void run() {
            try {
                // display the call for debugging
                for (Object arg : args) {
                    LOG.info(arg != null ? arg.toString() : "NULL");
                }
    
                // Wrong arity or type returns without counting down, so waitCalled keeps waiting.
                if (args.length != 1) {
                    return;
                }
    
                if (!(args[0] instanceof String)) {
                    return;
                }
    
                // For an id of a"b the script becomes f9SocketOpened("a\"b"); escaping keeps
                // quotes in the id from ending the string literal.
                String js = String.format("%1$s(\"%2$s\")", CALLBACK_FUNCTION_NAME,
                        StringEscapeUtils.escapeJavaScript(args[0].toString()));
    
                // SCC expects we call 'f9SocketOpened("socket-id")'
                browser.executeJS(js);
    
                // The id is added only after the callback script was sent, and the latch opens
                // last, so a thread released from waitCalled sees the id in the set.
                socketIds.add(args[0].toString());
                latch.countDown();
            } catch (RuntimeException e) {
                // Only RuntimeException is caught; if executeJS throws, the id is not recorded and
                // the latch stays closed.
                LOG.error("F9OpenSocketTask failed", e);
            }
        }
    }
}

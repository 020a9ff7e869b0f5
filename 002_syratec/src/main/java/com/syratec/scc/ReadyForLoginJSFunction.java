/*
 * Records the page's readyForLogin call in a one-shot latch, which called reports without blocking
 * and waitCalled waits on for up to 4096 ms.
 */
package com.syratec.scc;

import com.syratec.scc.browser.BrowserJSFunction;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JavaScript function which SCC will call when it's ready to inject
 * JavaScript
 * 
 */
class ReadyForLoginJSFunction implements BrowserJSFunction {
    private static final Logger LOG = LoggerFactory.getLogger(ReadyForLoginJSFunction.class);

    public static final String NAME = "readyForLogin";

    private final CountDownLatch latch = new CountDownLatch(1);
    
    public boolean called() {
        return latch.getCount() == 0;
    }
    
    public void waitCalled() throws InterruptedException {
        // The timed await's result is dropped, so after 4096 ms this returns normally whether or
        // not the call arrived; callers use called to tell the two apart.
        latch.await(4096, TimeUnit.MILLISECONDS);
    }

    @Override
    public Object invoke(Object... args) {
        LOG.debug("readyForLogin received");
        // Repeated calls have no further effect once the count reaches zero.
        latch.countDown();
        return null;
    }
}

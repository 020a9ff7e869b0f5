/*
 * Base for one-shot listeners that let a thread block until an asynchronous result arrives.
 * onResult stores the value and counts down a single-count latch; getResult waits on that latch
 * and returns the value, and the latch pairing also makes the stored value visible to the waiting
 * thread.
 */
package com.syratec.telecom.interfaces;

import java.util.concurrent.CountDownLatch;

public abstract class SyncListener<R> implements OperationListener {

    private final org.jboss.logging.Logger logger;
    private final String logId;
    /**
     * Count 1, so the first onResult releases all waiters; later calls still overwrite result, but
     * the latch stays open.
     */
    private final CountDownLatch sync = new CountDownLatch(1);
    private R result;

    protected SyncListener(org.jboss.logging.Logger logger, String logId) {
        this.logger = logger;
        this.logId = logId;
    }

    public void onNetworkError() {
    }

    public void onTransmissionEnded() {
    }

    public void onResult(R result, int cause) {
        this.result = result;
        sync.countDown();
    }

    public R getResult() {
        // On interruption the exception is only logged and the current result, possibly still
        // null, is returned.
        try {
            sync.await();
        } catch (Exception ex) {
            if (getLogger().isDebugEnabled()) {
                getLogger().debug(getLogId() + " interrupted.", ex);
            }
        }
        return result;
    }

    protected org.jboss.logging.Logger getLogger() {
        return logger;
    }

    protected String getLogId() {
        return logId;
    }
}

package com.syratec.tx;

/**
 * One pending request waiting for its response. Take the Tx's monitor before sending the
 * request, then {@link #waitResponse}; the response is delivered by {@link TxMgr#notifyResponse}.
 */
public class Tx {

    private final TxMgr manager;
    private final String id;
    private boolean done;
    private Object response;

    Tx(TxMgr manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Waits for the response and releases the Tx.
     *
     * @param timeout milliseconds; 0 waits without limit
     * @return the response, or null on timeout or interrupt (or when the response itself is null)
     */
    public synchronized Object waitResponse(long timeout) {
        try {
            // With timeout 0 the deadline is not used.
            long deadline = System.currentTimeMillis() + timeout;
            // Loops over spurious wake-ups; done, not the response, marks delivery, so a null
            // response still ends the wait.
            while (!done) {
                if (timeout == 0) {
                    wait();
                } else {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        return null;
                    }
                    wait(left);
                }
            }
            return response;
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
            return null;
        } finally {
            // Releases on every path, timeout and interrupt included, so a late response finds
            // nothing pending.
            release();
        }
    }

    /**
     * A response that arrives before waitResponse is kept and returned at once.
     */
    synchronized void respond(Object response) {
        this.response = response;
        this.done = true;
        notifyAll();
    }

    /**
     * Forgets the request; a later response for it is dropped.
     */
    public void release() {
        manager.remove(this);
    }

    @Override
    public String toString() {
        return "Tx[" + id + "]";
    }
}

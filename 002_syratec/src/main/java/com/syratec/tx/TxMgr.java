package com.syratec.tx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The pending requests of one device or channel, by id.
 */
public class TxMgr {

    private static final Logger LOG = Logger.getLogger(TxMgr.class);

    private final String name;
    private final Map<String, Tx> pending = new HashMap<String, Tx>();

    public TxMgr(String name) {
        this.name = name;
    }

    /**
     * Registers a request with the id; a request still pending under that id is replaced.
     */
    public synchronized Tx getTxInstance(String id) {
        Tx tx = new Tx(this, id);
        // The replaced Tx gets no more responses, and its later release leaves the new one in
        // place.
        pending.put(id, tx);
        return tx;
    }

    /**
     * Delivers the response to the request with the id, if it is still pending.
     */
    public void notifyResponse(String id, Object response) {
        Tx tx;
        // Only the lookup holds this lock; respond takes the Tx's own lock, so the two are never
        // held together here.
        synchronized (this) {
            tx = pending.get(id);
        }
        if (tx != null) {
            tx.respond(response);
        } else if (LOG.isDebugEnabled()) {
            LOG.debug(name + ": no pending request " + id);
        }
    }

    /**
     * Delivers the response to every pending request, e.g. null when the connection is lost.
     */
    public void notifyResponseAll(Object response) {
        List<Tx> all;
        synchronized (this) {
            // Copies under the lock and responds outside it; entries stay until each waiter
            // releases.
            all = new ArrayList<Tx>(pending.values());
        }
        for (Tx tx : all) {
            tx.respond(response);
        }
    }

    synchronized void remove(Tx tx) {
        // Removes only this exact Tx, so an old Tx released late cannot remove a newer one with
        // the same id.
        if (pending.get(tx.getId()) == tx) {
            pending.remove(tx.getId());
        }
    }
}

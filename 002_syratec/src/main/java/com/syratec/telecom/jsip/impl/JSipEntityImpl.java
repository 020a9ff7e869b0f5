/*
 * Tracks a SIP peer by host, with an atomic usage counter and an active flag, and receives ping
 * results as a listener. When onResult reports a switch to active, it resets its own counter and
 * the counter of every entity in the collections registered through addToRelatedEntities, locking
 * each collection while walking it. equals and hashCode compare hosts case-insensitively and
 * append ":5060" when no colon is present, so "Host" and "host:5060" are equal.
 */
package com.syratec.telecom.jsip.impl;

import com.syratec.telecom.jsip.JSipEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicLong;

import org.jboss.logging.Logger;

public class JSipEntityImpl implements JSipEntity, JSipPinger.ResultListener {

	private static final Logger LOG = Logger.getLogger(JSipEntityImpl.class);
	
	private final String host;
	private volatile AtomicLong count = new AtomicLong(0);
	private volatile boolean active;
	
	/**
	 * Shared peer collections whose counters are reset together when this entity becomes active.
	 */
	private final Collection<Collection<JSipEntity>> relatedEntities = new ArrayList<Collection<JSipEntity>>();

	public JSipEntityImpl(final String host, final boolean active) {
		this.host = host;
		this.active = active;
	}
	
	public void addToRelatedEntities(final Collection<JSipEntity> list) {
		for (Collection<JSipEntity> c : relatedEntities) {
			// Collections are compared by identity, so two distinct lists with equal contents are
			// both registered.
			if (c == list) {
				return;
			}
		}
		relatedEntities.add(list);
	}

	@Override
	public String getHost() {
		return host;
	}

	@Override
	public long getCount() {
		return count.get();
	}

	@Override
	public void resetCount() {
		count.set(0);
	}
	
	@Override
	public void increaseCount() {
		count.incrementAndGet();
	}

	@Override
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
	
	@Override
	public String toString() {
		final StringBuilder out = new StringBuilder(128);
		out.append('[');
		out.append("host: ").append(host);
		// Appends the AtomicLong, which prints its current number.
		out.append(", count: ").append(count);
		out.append(", active: ").append(active);
		out.append(']');
		return out.toString();
	}
	
	@Override
	public int hashCode() {
        // hosts without a port are treated as using the default SIP port
        String h = getHost().toLowerCase();
        // Uses the same host normalisation as equals, so hosts that compare equal also hash
        // equally.
        if (h.indexOf(':') == -1) {
            h += ":5060";
        }
		return 31 + h.hashCode();
	}
	
	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (other instanceof JSipEntity) {
	        String h1 = getHost().toLowerCase();
	        if (h1.indexOf(':') == -1) {
	            h1 += ":5060";
	        }
	        String h2 = ((JSipEntity)other).getHost().toLowerCase();
	        if (h2.indexOf(':') == -1) {
	            h2 += ":5060";
	        }
	        return h1.equals(h2);
		}
		return false;
	}

	
	@Override
	public void onResult(boolean active) {
		// check if entity changed state
		if (this.active != active) {
			LOG.info(this + ": Entity status is changed to " + (active ? "ACTIVE" : "INACTIVE"));
			if (active) {
				resetCount();
				for (Collection<JSipEntity> list : relatedEntities) {
					// Locks each collection during iteration, so code that changes these lists
					// must lock the same object to avoid concurrent modification.
					synchronized (list) {
						for (JSipEntity p : list) {
							p.resetCount();
						}
					}
				}
			}
		}
		// Counters are reset only on an inactive-to-active change; staying active or becoming
		// inactive leaves them untouched.
		this.active = active;
	}
}

package com.syratec.cc.spi;

import java.io.Serializable;

/**
 * The state of a domain as a host reports it, with the time it was taken.
 */
public class DomainStateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All fields are final, so an instance cannot change after it is built.
     */
    private final long domainId;
    private final DomainState state;
    private final long timestamp;

    public DomainStateInfo(long domainId, DomainState state, long timestamp) {
        this.domainId = domainId;
        this.state = state;
        this.timestamp = timestamp;
    }

    public long getDomainId() {
        return domainId;
    }

    public DomainState getState() {
        return state;
    }

    /** When the state was taken, in milliseconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // For example "DomainStateInfo[42, ACTIVE, 1700000000000]", with the raw millisecond
        // timestamp.
        return "DomainStateInfo[" + domainId + ", " + state + ", " + timestamp + "]";
    }
}

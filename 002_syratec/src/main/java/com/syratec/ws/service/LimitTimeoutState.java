/*
 * Pairs one timeout value with the call counter states that share it, as grouped by
 * AbstractWebServiceEndpoint.getCallCountersStates.
 */
package com.syratec.ws.service;

import com.syratec.ws.management.limits.CallCounterState;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Combination of timeout of different CallCounterState entities
 */
public class LimitTimeoutState {
    private long timeout;
    private Collection<CallCounterState> callCounterStates;

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public Collection<CallCounterState> getCallCounterStates() {
        // Never returns null: the empty list is created once and stored, so additions to it
        // persist.
        if (callCounterStates == null) {
            callCounterStates = new LinkedList<CallCounterState>();
        }
        return callCounterStates;
    }

    public void setCallCounterStates(Collection<CallCounterState> callCounterStates) {
        this.callCounterStates = callCounterStates;
    }

    @Override
    public String toString() {
        // Prints the timeout and then the collection, e.g. "60: [...]".
        return String.format("%d: %s", getTimeout(), getCallCounterStates());
    }
}

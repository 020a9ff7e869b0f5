/*
 * API version of LimitTimeoutState. convert turns each internal state into one of these, in input
 * order. The constructor copies the timeout and converts every counter into a new list, leaving
 * out VIVR_CREATE_SESSION.
 */
package com.syratec.ws.service.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

public class LimitTimeoutState {

    private long timeout;
    private Collection<CallCounterState> callCounterStates;


    public LimitTimeoutState() {
    }


    /**
     * The counters go into a fresh list, so later changes to the internal state are not visible
     * here. A state that held only VIVR_CREATE_SESSION still converts, with an empty list.
     */
    public LimitTimeoutState(com.syratec.ws.service.LimitTimeoutState limit) {
        this.timeout = limit.getTimeout();
        this.callCounterStates = new LinkedList<CallCounterState>();
        for (com.syratec.ws.management.limits.CallCounterState counterState : limit.getCallCounterStates()) {
            // do not add VIVR Create Session key if Webservices API
            if (!counterState.getOperationType().equals(com.syratec.ws.management.limits.OperationType.VIVR_CREATE_SESSION)) {
                this.callCounterStates.add(new CallCounterState(counterState));
            }
        }
    }


    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }


    public long getTimeout() {
        return timeout;
    }


    /**
     * Lazily creates and stores an empty list, so callers never get null.
     */
    public Collection<CallCounterState> getCallCounterStates() {
        if (this.callCounterStates == null) {
            this.callCounterStates = new LinkedList<CallCounterState>();
        }
        return callCounterStates;
    }


    public void setCallCounterStates(Collection<CallCounterState> callCounterStates) {
        this.callCounterStates = callCounterStates;
    }


    /**
     * No state is dropped here, so the result has as many entries as col, in its iteration order;
     * only individual counters are filtered by the constructor.
     */
    public static Collection<LimitTimeoutState> convert(Collection<com.syratec.ws.service.LimitTimeoutState> col) {
        Collection<LimitTimeoutState> result = new ArrayList<LimitTimeoutState>();
        for (com.syratec.ws.service.LimitTimeoutState limit : col) {
            result.add(new LimitTimeoutState(limit));
        }
        return result;
    }

    @Override
    public String toString() {
        return String.format("%d: %s", getTimeout(), getCallCounterStates());
    }
}

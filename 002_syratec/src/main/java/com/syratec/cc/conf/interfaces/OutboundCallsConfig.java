package com.syratec.cc.conf.interfaces;

import java.io.Serializable;

/**
 * This class contains outbound calls related tenant settings.
 */
public class OutboundCallsConfig implements Serializable {

    private final int maxOutboundCalls;

    private final boolean autoCallsAllowed;

    private final int autoCallsThreshold;

    /**
     * Values are stored as given; no range or consistency check is made between the limit,
     * threshold and flag.
     */
    public OutboundCallsConfig(int maxOutboundCalls, int autoCallsThreshold, boolean autoCallsAllowed) {
        this.maxOutboundCalls = maxOutboundCalls;
        this.autoCallsThreshold = autoCallsThreshold;
        this.autoCallsAllowed = autoCallsAllowed;
    }

    /**
     * Returns the maximum number of outbound calls.
     *
     * @return the maxOutboundCalls
     */
    public int getMaxOutboundCalls() {

        return maxOutboundCalls;
    }

    /**
     * Returns the threshold of outbound calls.
     *
     * @return the threshold of outbound calls.
     */
    public int getAutoCallsThreshold() {

        return autoCallsThreshold;
    }

    /**
     * Return true if auto calls are allowed.
     *
     * @return true if auto calls are allowed.
     */
    public boolean getAutoCallsAllowed() {

        return autoCallsAllowed;
    }
}

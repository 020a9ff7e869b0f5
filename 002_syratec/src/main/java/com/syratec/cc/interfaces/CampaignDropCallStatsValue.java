/*
 * Final, serializable holder of two counts, abandoned and connected, fixed in the constructor with
 * no setters and no range checks.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

public final class CampaignDropCallStatsValue implements Serializable {

    private final long abandoned;
    private final long connected;

    public CampaignDropCallStatsValue(long abandoned, long connected) {
        this.abandoned = abandoned;
        this.connected = connected;
    }

    public long getAbandoned() {
        return abandoned;
    }

    public long getConnected() {
        return connected;
    }
}

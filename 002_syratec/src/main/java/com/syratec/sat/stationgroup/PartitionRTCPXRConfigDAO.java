/*
 * Exposes an account's RTCP-XR mode and period by passing each get and set straight to the
 * partition entity given at construction. Nothing is cached or checked here.
 */
package com.syratec.sat.stationgroup;

import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.RTCPXRConfigDAO;

/**
 * The RTCP-XR setting of an account (partition).
 */
public class PartitionRTCPXRConfigDAO implements RTCPXRConfigDAO {

    private final PartitionLocal partition;

    /**
     * Every later read and write goes to this partition.
     */
    public PartitionRTCPXRConfigDAO(PartitionLocal partition) {
        this.partition = partition;
    }

    @Override
    public Integer getRTCPXRConfig() {
        return partition.getRTCPXRConfig();
    }

    @Override
    public void setRTCPXRConfig(Integer config) {
        partition.setRTCPXRConfig(config);
    }

    @Override
    public Integer getRTCPXRPeriod() {
        return partition.getRTCPXRPeriod();
    }

    @Override
    public void setRTCPXRPeriod(Integer period) {
        partition.setRTCPXRPeriod(period);
    }
}

package com.syratec.sat;

/**
 * Reads and writes the RTCP-XR setting of one entity.
 */
public interface RTCPXRConfigDAO {

    /**
     * Holds an RTCPXRConfig id; null stands for inherited.
     */
    Integer getRTCPXRConfig();

    void setRTCPXRConfig(Integer config);

    Integer getRTCPXRPeriod();

    void setRTCPXRPeriod(Integer period);
}

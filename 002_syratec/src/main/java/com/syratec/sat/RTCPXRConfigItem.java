package com.syratec.sat;

import java.io.Serializable;

/**
 * The RTCP-XR setting of one object: the config and the report period in seconds (null when the
 * config is inherited).
 */
@AutoCoverage
public class RTCPXRConfigItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private RTCPXRConfig config;

    private Integer period;

    /**
     * No checks here: RTCPXRConfigLoader.save refuses a set config without a period and drops the
     * period of an inherited one.
     */
    public RTCPXRConfigItem(RTCPXRConfig config, Integer period) {
        this.config = config;
        this.period = period;
    }

    public RTCPXRConfig getConfig() {
        return config;
    }

    public void setConfig(RTCPXRConfig config) {
        this.config = config;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    @Override
    public String toString() {
        return "RTCPXRConfigItem(config=" + config + ", period=" + period + ")";
    }
}

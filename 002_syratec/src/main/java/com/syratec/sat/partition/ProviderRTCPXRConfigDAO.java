/*
 * Each getter and setter forwards straight to the property of the same name on the wrapped
 * provider entity. Nothing is cached, so reads show the entity's current values, and nulls pass
 * through unchanged.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.RTCPXRConfigDAO;

/**
 * The RTCP-XR setting of a provider.
 */
public class ProviderRTCPXRConfigDAO implements RTCPXRConfigDAO {

    private final ProviderLocal provider;

    public ProviderRTCPXRConfigDAO(ProviderLocal provider) {
        this.provider = provider;
    }

    @Override
    public Integer getRTCPXRConfig() {
        return provider.getRTCPXRConfig();
    }

    @Override
    public void setRTCPXRConfig(Integer config) {
        provider.setRTCPXRConfig(config);
    }

    @Override
    public Integer getRTCPXRPeriod() {
        return provider.getRTCPXRPeriod();
    }

    @Override
    public void setRTCPXRPeriod(Integer period) {
        provider.setRTCPXRPeriod(period);
    }
}

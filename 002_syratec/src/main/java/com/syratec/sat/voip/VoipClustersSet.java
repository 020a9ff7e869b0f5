/*
 * Mutable bean of six string settings for a clusters set, with setters and getters. Lombok
 * generates toString, plus equals and hashCode over all six fields. Every field starts null, and
 * null fields compare equal to each other.
 */
package com.syratec.sat.voip;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Because hashCode uses these mutable fields, changing a field after the object is placed in a
 * HashSet or used as a HashMap key makes later lookups miss it.
 */
@EqualsAndHashCode
@ToString
public final class VoipClustersSet {

    private String regionName;
    private String freeSwitchVirtualHost;
    private String fronEndVirtualHost;
    private String backendVirtualHost;
    private String outboundProxy;
    private String stationRegistrar;

    public String getRegionName() {
        return regionName;
    }

    public String getFreeSwitchVirtualHost() {
        return freeSwitchVirtualHost;
    }

    public String getFronEndVirtualHost() {
        return fronEndVirtualHost;
    }

    public String getBackendVirtualHost() {
        return backendVirtualHost;
    }

    public String getOutboundProxy() {
        return outboundProxy;
    }

    public String getStationRegistrar() {
        return stationRegistrar;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setFreeSwitchVirtualHost(String freeSwitchVirtualHost) {
        this.freeSwitchVirtualHost = freeSwitchVirtualHost;
    }

    public void setFronEndVirtualHost(String fronEndVirtualHost) {
        this.fronEndVirtualHost = fronEndVirtualHost;
    }

    public void setBackendVirtualHost(String backendVirtualHost) {
        this.backendVirtualHost = backendVirtualHost;
    }

    public void setOutboundProxy(String outboundProxy) {
        this.outboundProxy = outboundProxy;
    }

    public void setStationRegistrar(String stationRegistrar) {
        this.stationRegistrar = stationRegistrar;
    }

}

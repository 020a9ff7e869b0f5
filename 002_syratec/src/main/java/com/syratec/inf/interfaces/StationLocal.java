package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the station entity.
 */
public interface StationLocal extends EJBLocalObject {

    CodecProfileLocal getCodecProfile();

    String getEntityVersion();

    long getFlags();

    Long getId();

    RegionLocal getPrimaryRegion();

    Integer getRTCPXRConfig();

    Integer getRTCPXRPeriod();

    /**
     * The registration values are Longs and may be null.
     */
    Long getRegExp();

    Long getRegTime();

    RegionLocal getSecondaryRegion();

    Long getSoftphoneTypeId();

    /**
     * The group this station belongs to; several settings repeat on the group.
     */
    StationGroupLocal getStationGroup();

    /** The station's SIP password, as kept in the customer vault. */
    String getPassword();
}

/*
 * Local entity view of a station group, declaring getters only: the device's MAC and serial
 * number, its IP, gateway and two DNS servers, credentials, primary and secondary regions, codec
 * profile and RTCP XR settings, and its partition and provider. StationLocal refers back to it
 * through getStationGroup.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the station group entity.
 */
public interface StationGroupLocal extends EJBLocalObject, NamedIdObject<Long> {

    CodecProfileLocal getCodecProfile();

    String getDNS1();

    String getDNS2();

    String getEntityVersion();

    Long getExpiration();

    long getFlags();

    String getGateway();

    Long getId();

    String getIp();

    String getLogin();

    String getMac();

    String getName();

    PartitionLocal getPartition();

    String getPassword();

    RegionLocal getPrimaryRegion();

    ProviderLocal getProvider();

    Integer getRTCPXRConfig();

    Integer getRTCPXRPeriod();

    RegionLocal getSecondaryRegion();

    String getSerialNum();

    Long getSoftphoneTypeId();
}

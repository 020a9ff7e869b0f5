/*
 * Read-only local view of a data center entity: its region, coordinator provider, numeric type,
 * RTCPXR settings, and the Scc admin server URL and authorization token.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the data center entity.
 */
public interface DataCenterLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getComments();

    ProviderLocal getCoordinatorProvider();

    String getEntityVersion();

    Long getId();

    String getName();

    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    Boolean getRTCPXRConfig();

    Integer getRTCPXRPeriod();

    RegionLocal getRegion();

    String getSccAdminServerUrl();

    String getSccAuthorizationToken();

    Integer getType();
}

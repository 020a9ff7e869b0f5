package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the SBC entity entity.
 */
public interface SBCEntityLocal extends EJBLocalObject, NamedIdObject<Long> {

    DataCenterLocal getDataCenter();

    String getDescription();

    Collection<SBCEntityEndpointLocal> getEndpoints();

    String getEntityVersion();

    Long getId();

    String getName();

    String getRESTPassword();

    String getRESTUserName();

    Collection<SBCEntityTrunkGroupLocal> getTrunkGroups();
}

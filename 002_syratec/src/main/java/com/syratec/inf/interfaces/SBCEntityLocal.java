/*
 * Exposes one SBC row with its data center, REST user name and password, description, and its
 * endpoints and trunk groups. New endpoints and trunk groups are made through the add methods on
 * this entity, which can fail with CreateException.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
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

    /**
     * Each trunk group carries a recorder address, port and transport code.
     */
    Collection<SBCEntityTrunkGroupLocal> getTrunkGroups();

    void setName(String name);

    void setDescription(String description);

    void setRESTUserName(String restUserName);

    void setRESTPassword(String restPassword);

    void setDataCenter(DataCenterLocal dataCenter);

    /** Adds an endpoint of the SBC. */
    SBCEntityEndpointLocal addEndpoint(String address, int port, Integer transport) throws CreateException;

    /** Adds a trunk group of the SBC. */
    SBCEntityTrunkGroupLocal addTrunkGroup(String name, String recorderAddress, int recorderPort, Integer recorderTransport)
            throws CreateException;
}

package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the SBC entity endpoint entity: an address and port that the SBC is reached at.
 */
public interface SBCEntityEndpointLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getAddress();

    /**
     * The port is a primitive and never null; the transport is an Integer and may be null.
     */
    int getPort();

    /** The stored code of the SIP transport. */
    Integer getTransport();

    SBCEntityLocal getSBCEntity();

    void setAddress(String address);

    void setPort(int port);

    /**
     * SIPTransport.fromDbValue turns this code back into a transport; null gives null.
     */
    void setTransport(Integer transport);
}

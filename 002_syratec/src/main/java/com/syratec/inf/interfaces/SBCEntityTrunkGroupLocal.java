/*
 * Exposes one trunk group of an SBC with the recorder address, port and transport code it uses;
 * only name and recorder fields have setters.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the SBC entity trunk group entity.
 */
public interface SBCEntityTrunkGroupLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getEntityVersion();

    Long getId();

    String getName();

    String getRecorderAddress();

    int getRecorderPort();

    Integer getRecorderTransport();

    SBCEntityLocal getSBCEntity();

    void setName(String name);

    void setRecorderAddress(String recorderAddress);

    void setRecorderPort(int recorderPort);

    void setRecorderTransport(Integer recorderTransport);
}

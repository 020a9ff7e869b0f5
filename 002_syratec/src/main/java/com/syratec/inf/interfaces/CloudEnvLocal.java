package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the cloud env entity.
 */
public interface CloudEnvLocal extends EJBLocalObject, NamedIdObject<Long> {

    EJBLocalObject getAuthType();

    String getAuthUri();

    Collection<CloudClientLocal> getClients();

    String getEntityVersion();

    Long getId();

    String getName();

    Collection<CloudEnvPropertyLocal> getProperties();

    String getServiceUri();
}

package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

/**
 * Local view of the cloud env entity.
 */
public interface CloudEnvLocal extends EJBLocalObject, NamedIdObject<Long> {

    EJBLocalObject getAuthType();

    String getAuthUri();

    /**
     * The clients of this environment, as entities.
     */
    Collection<CloudClientLocal> getClients();

    String getEntityVersion();

    Long getId();

    String getName();

    Collection<CloudEnvPropertyLocal> getProperties();

    String getServiceUri();

    void setName(String name);

    /**
     * The auth type is set by id but read back as an entity through getAuthType.
     */
    void setAuthTypeId(Long authTypeId);

    void setAuthUri(String authUri);

    void setServiceUri(String serviceUri);

    /** Adds a property to the environment. */
    CloudEnvPropertyLocal addProperty(String name, String value) throws CreateException;

    /** Adds a client of the environment. */
    CloudClientLocal addClient(Long clientTypeId, String clientId, String clientSecret) throws CreateException;
}

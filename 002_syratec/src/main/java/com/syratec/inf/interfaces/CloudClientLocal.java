/*
 * Local EJB view of one cloud client: its id, credentials, client type and owning environment,
 * with setters for the type id and credentials.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the cloud client entity.
 */
public interface CloudClientLocal extends EJBLocalObject {

    String getClientId();

    String getClientSecret();

    EJBLocalObject getClientType();

    CloudEnvLocal getCloudEnv();

    String getEntityVersion();

    Long getId();

    void setClientTypeId(Long clientTypeId);

    void setClientId(String clientId);

    void setClientSecret(String clientSecret);
}

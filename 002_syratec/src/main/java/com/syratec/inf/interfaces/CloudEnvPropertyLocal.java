package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the cloud env property entity: one named value of a cloud environment.
 */
public interface CloudEnvPropertyLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getName();

    String getValue();

    /**
     * The environment this property belongs to; name and value are plain strings.
     */
    CloudEnvLocal getCloudEnv();

    void setName(String name);

    void setValue(String value);
}

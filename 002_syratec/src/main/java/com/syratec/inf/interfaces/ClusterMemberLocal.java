/*
 * Local EJB view of one member of a cluster: its cluster, data center, host, external host, port,
 * name and state. Each of these has a setter; the id and entity version do not.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the cluster member entity.
 */
public interface ClusterMemberLocal extends EJBLocalObject, NamedIdObject<Long> {

    ClusterLocal getCluster();

    DataCenterLocal getDataCenter();

    String getEntityVersion();

    String getExternalHost();

    String getHost();

    Long getId();

    String getName();

    Integer getPort();

    String getState();

    void setName(String name);

    void setHost(String host);

    void setExternalHost(String externalHost);

    void setPort(Integer port);

    void setState(String state);

    void setCluster(ClusterLocal cluster);

    void setDataCenter(DataCenterLocal dataCenter);
}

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
}

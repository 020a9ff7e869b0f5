/*
 * Read-only local EJB view of one named property of a cluster, with its data center, group, value
 * and encrypted flag.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the cluster properties entity.
 */
public interface ClusterPropertiesLocal extends EJBLocalObject, NamedIdObject<Long> {

    ClusterLocal getCluster();

    DataCenterLocal getDataCenter();

    boolean getEncrypted();

    String getEntityVersion();

    String getGroup();

    Long getId();

    String getName();

    String getValue();
}

/*
 * Read-only local EJB view of a cluster: its role, region, farms, data center ids, address, port,
 * state and messaging settings. It declares no setters.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;
import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the cluster entity.
 */
public interface ClusterLocal extends EJBLocalObject, NamedIdObject<Long> {

    ClusterRoleLocal getClusterRole();

    Set<Long> getDataCentersIds();

    DsMessagingClusterType getDsMessagingClusterType();

    String getDsMessagingSchemaRegistryUrl();

    Collection<FarmLocal> getFarms();

    Long getId();

    Integer getPort();

    RegionLocal getRegion();

    String getState();

    String getVirtualAddress();

    String getName();
}

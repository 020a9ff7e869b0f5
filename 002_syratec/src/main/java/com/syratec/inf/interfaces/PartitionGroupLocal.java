/*
 * Read-only local view of a partition group: its id, name and provider, and the partitions it
 * holds.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the partition group entity.
 */
public interface PartitionGroupLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getEntityVersion();

    Long getId();

    String getName();

    Collection<PartitionLocal> getPartitions();

    ProviderLocal getProvider();
}

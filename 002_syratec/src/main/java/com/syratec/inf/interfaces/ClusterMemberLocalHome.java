package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the cluster member entity.
 */
public interface ClusterMemberLocalHome extends EJBLocalHome {

    /**
     * The state is matched as the string that setState stored.
     */
    Collection<ClusterMemberLocal> findByClusterIdClusterMemberState(long clusterId, String clusterMemberState) throws FinderException;

    ClusterMemberLocal findByPrimaryKey(Long id) throws FinderException;

    /** Creates a cluster member with the name, host and port; the rest is set afterwards. */
    ClusterMemberLocal create(String name, String host, Integer port) throws CreateException;

    /**
     * A single member is picked by host, port, cluster and data center together.
     */
    ClusterMemberLocal findByHostPortClusterDataCenter(String host, int port, long clusterId, long dataCenterId)
            throws FinderException;

    /**
     * The same lookup, but by the external host instead of the host.
     */
    ClusterMemberLocal findByExternalHostPortClusterDataCenter(String externalHost, int port, long clusterId,
            long dataCenterId) throws FinderException;

    /** Members with no external host, matched by their host. */
    ClusterMemberLocal findByHostAndNullExternalHostPortClusterDataCenter(String host, int port, long clusterId,
            long dataCenterId) throws FinderException;
}

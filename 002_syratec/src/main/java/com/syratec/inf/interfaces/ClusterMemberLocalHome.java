package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the cluster member entity.
 */
public interface ClusterMemberLocalHome extends EJBLocalHome {

    Collection<ClusterMemberLocal> findByClusterIdClusterMemberState(long clusterId, String clusterMemberState) throws FinderException;

    ClusterMemberLocal findByPrimaryKey(Long id) throws FinderException;
}

/*
 * Validates cluster members in two ways: a static check tells whether a member is the last enabled
 * member of its enabled cluster, and checkForUniqueness rejects a host, external host and port
 * that clash with another member in the same cluster and data center. Uniqueness runs through the
 * uniquenessChecker field, which by default calls checkUniqueness once per finder query.
 * checkUniqueness wraps that query in a DuplicateItemFinder built by duplicateItemFinderFactory.
 * On a hit it reads cluster and data center names only to build the error message.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DuplicateItemFinder;
import com.syratec.sat.Entity;
import com.syratec.sat.FreedomState;
import com.syratec.sat.IEntity;
import com.syratec.sat.ejb.LocalHomes;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Optional;
import java.util.function.BiFunction;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

class ClusterMemberUtils
{
    private IEntity<ClusterLocalHome, ClusterLocal, Long> clusterEntity = Entity.CLUSTER;
    private IEntity<ClusterMemberLocalHome, ClusterMemberLocal, Long> clusterMemberEntity = Entity.CLUSTER_MEMBER;
    /**
     * Builds the DuplicateItemFinder from the member entity and a lookup; by default it is the
     * DuplicateItemFinder constructor, so checkUniqueness never calls new directly.
     */
    private BiFunction<IEntity<ClusterMemberLocalHome, ClusterMemberLocal, Long>,
            DuplicateItemFinder.DuplicateLookup<ClusterMemberLocalHome, ClusterMemberLocal, Item>,
            DuplicateItemFinder<ClusterMemberLocal, Item, Long>> duplicateItemFinderFactory = DuplicateItemFinder::new;
    /**
     * The default points back at checkUniqueness, so checkForUniqueness reaches the query logic
     * through this one indirection; replacing the field changes all three checks at once.
     */
    private ClusterMemberHostUniquenessChecker uniquenessChecker = this::checkUniqueness;
    private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenter = Entity.DATA_CENTER;


    public static final String MSG_CANT_DELETE_THE_LAST_CLUSTER_MEMBER = "Can't delete Cluster Member \"%1$s\" which is the only enabled member of enabled Cluster \"%1$s\"";
    /**
     * Returns true if the enabled clusterMember is the only enabled member of its enabled cluster.
     */
    public static boolean isTheLastEnabledMemberOfEnabledCluster(ClusterMemberLocal clusterMember)
    {
        // Each of these guards returns false without a query: a null member, a member that is not
        // enabled, a member with no cluster, or a cluster that is not enabled.
        if (clusterMember == null
                || FreedomState.ENABLED.isOf(clusterMember.getState()) == false
                || clusterMember.getCluster() == null
                || FreedomState.ENABLED.isOf(clusterMember.getCluster().getState()) == false)
        {
            return false;
        }
        // Counts the cluster's enabled members in the database, and a size of exactly 1 gives
        // true. Example: members A enabled and B disabled give one row, so true; A and B both
        // enabled give two rows, so false.
        Collection<ClusterMemberLocal> members = findByClusterIdClusterMemberState(
                clusterMember.getCluster()
                        .getId(), FreedomState.ENABLED.getDbValue());
        return members.size() == 1;
    }

    /**
     * Filled in order with host, port, cluster name, data center name and the duplicate's id, as
     * checkUniqueness passes them.
     */
    private static final String MSG_CLUSTER_HOST_PORT_DUPLICATE = "Cluster Member \"%s:%s\" assigned to Cluster \"%s\" and Data Center \"%s\" already exists. Id of duplicate is %s";

    /**
     * Value handed to DuplicateItemFinder: the candidate's own id, which may be null since it is a
     * boxed Long, plus the four fields that form the uniqueness key.
     */
    @VisibleForTesting
    static class Item
            implements IdObject<Long>
    {
        private final Long id;
        private final String host;
        private final int port;
        private final long clusterId;
        private final long dataCenterId;

        public Item(Long id, String host, int port, long clusterId, long dataCenterId)
        {
            this.id = id;
            this.host = host;
            this.port = port;
            this.clusterId = clusterId;
            this.dataCenterId = dataCenterId;
        }

        /** {@inheritDoc} */
        @Override
        public Long getId()
        {
            return id;
        }

        public String getHost()
        {
            return host;
        }

        public int getPort()
        {
            return port;
        }

        public long getClusterId()
        {
            return clusterId;
        }

        public long getDataCenterId()
        {
            return dataCenterId;
        }
    }

    /**
     * Same shape as checkUniqueness, so the uniqueness strategy can be held in a field;
     * implementations report a clash by throwing KnownException.
     */
    interface ClusterMemberHostUniquenessChecker
    {
        void check(Long clusterMemberId, String host, int port, long clusterId, long dataCenterId,
                ClusterMemberFinder finder)
                throws KnownException;
    }

    /**
     * Gives each of the home's finder methods, passed by method reference in checkForUniqueness,
     * one common shape taking the home and the four key values.
     */
    @VisibleForTesting
    interface ClusterMemberFinder
    {
        ClusterMemberLocal find(ClusterMemberLocalHome home, String host, int port, long clusterId,
                long dataCenterId)
                throws FinderException;
    }

    /**
     * Validates following uniqueness rules:<br/>
     * - unique for <b>Host</b>+<b>Port</b>+<b>Cluster</b>+<b>DataCenter</b>.
     * To check <b>External Host</b> is different from existing hosts,
     * the checking for <b>External Host</b>+<b>Port</b>+<b>Cluster</b>+<b>DataCenter</b> is checked against
     * host/port in rule above. If <b>External Host</b> is not specified
     * then <b>Host</b> is used for this check.
     *
     * @throws KnownException if uniqueness rules conflict.
     */
    public void checkForUniqueness(final Long clusterMemberId, final String host,
            final String externalHost, final int port, final long clusterId, final long dataCenterId)
            throws KnownException
    {

        // First rule: no other member with the same host, port, cluster and data center.
        uniquenessChecker.check(clusterMemberId, host, port, clusterId, dataCenterId,
                ClusterMemberLocalHome::findByHostPortClusterDataCenter);
        // Second rule: the effective external host, which falls back to host when none is given,
        // must not equal an existing member's external host. Example: host "a" with no external
        // host on port 80 is checked as external host "a" on port 80.
        uniquenessChecker.check(clusterMemberId, externalHost == null ? host : externalHost, port,
                clusterId, dataCenterId, ClusterMemberLocalHome::findByExternalHostPortClusterDataCenter);

        // The third rule applies only with an explicit external host: it must not match the plain
        // host of a member that has no external host, because under the fallback that member's
        // host counts as its external host.
        if (externalHost != null)
        {
            uniquenessChecker.check(clusterMemberId, externalHost, port, clusterId, dataCenterId,
                    ClusterMemberLocalHome::findByHostAndNullExternalHostPortClusterDataCenter);
        }
    }

    @VisibleForTesting
    void checkUniqueness(Long clusterMemberId, String host, int port, long clusterId,
            long dataCenterId, ClusterMemberFinder finder)
            throws KnownException
    {
        // The lookup lambda ignores its second argument and queries with the captured key values,
        // so the finder always sees the result for this key.
        final DuplicateItemFinder<ClusterMemberLocal, Item, Long> duplicateFinder = duplicateItemFinderFactory.apply(
                clusterMemberEntity, (home, cm) -> finder.find(home, host, port, clusterId, dataCenterId));

        // The item carries clusterMemberId so the duplicate finder gets the candidate's id
        // alongside the key values.
        final Item item = new Item(clusterMemberId, host, port, clusterId, dataCenterId);
        final Optional<ClusterMemberLocal> duplicate = duplicateFinder.findDuplicate(item);

        // Names are looked up only on a clash, so the path with no duplicate costs just the finder
        // query; the message also reports the duplicate's id.
        if (duplicate.isPresent())
        {
            String clusterName = clusterEntity.find(item.getClusterId()).getName();
            String dataCenterName = dataCenter.find(item.getDataCenterId())
                    .getName();
            throw KnownException.createFmt(MSG_CLUSTER_HOST_PORT_DUPLICATE, item.getHost(), item.getPort(), clusterName,
                    dataCenterName, duplicate.get().getId());
        }
    }

    public static ClusterMemberLocal findById(long clusterMemberId)
            throws DBObjectNotFoundException
    {
        // Static shortcut that reads through Entity.CLUSTER_MEMBER directly rather than through
        // the instance fields.
        return Entity.CLUSTER_MEMBER.find(clusterMemberId);
    }

    /**
     * Finds ClusterMemberLocal for a cluster and clusterMemberState.
     */
    private static Collection<ClusterMemberLocal> findByClusterIdClusterMemberState(long clusterId, String clusterMemberState)
    {
        // FinderException is wrapped in the unchecked EJBException, so the static caller
        // isTheLastEnabledMemberOfEnabledCluster needs no throws clause.
        try
        {
            return LocalHomes.getClusterMemberHome(true)
                    .findByClusterIdClusterMemberState(clusterId, clusterMemberState);
        }
        catch (FinderException e)
        {
            throw new EJBException(e);
        }
    }
}

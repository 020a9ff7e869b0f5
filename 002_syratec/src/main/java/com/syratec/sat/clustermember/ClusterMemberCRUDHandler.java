/*
 * Creates and updates cluster member entities through the local home and refuses to delete the
 * only enabled member of an enabled cluster. The host and port check runs only when cluster, data
 * center and port are all set. Create and update both end in fill, which copies external host,
 * state, cluster and data center. Update first compares the entity version with the item's
 * version, then checks uniqueness, then copies name, host and port before fill.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.FreedomState;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

/**
 * Creates, reads, updates and deletes cluster members. Host and port must be unique within the
 * cluster and data center, and the only enabled member of an enabled cluster can't be deleted.
 */
public class ClusterMemberCRUDHandler
        extends EJBCRUDHandler<ClusterMemberLocalHome, ClusterMemberLocal, ClusterMemberCRUDItem, Long> {

    /**
     * Instance helper for the uniqueness check; the delete check uses a static method of the same
     * class instead.
     */
    private final ClusterMemberUtils utils = new ClusterMemberUtils();

    public ClusterMemberCRUDHandler() {
        super(Entity.CLUSTER_MEMBER, ClusterMemberCRUDItem::new);
    }

    /** New members start enabled. */
    @Override
    public ClusterMemberCRUDItem prepareNewItem() {
        ClusterMemberCRUDItem item = new ClusterMemberCRUDItem();
        // The state is held as the enum's stored value, not as the enum itself.
        item.setState(FreedomState.ENABLED.getDbValue());
        return item;
    }

    @Override
    protected Long doCreate(ClusterMemberCRUDItem item) throws CreateException, KnownException {
        // Checked before the entity exists, so a clash throws without creating anything.
        checkUniqueness(item);
        // The home takes only name, host and port; fill sets the rest, and the id is read
        // afterwards.
        ClusterMemberLocal local = getLocalHome().create(item.getName(), item.getHost(), item.getPort());
        fill(local, item);
        return local.getId();
    }

    @Override
    protected void doUpdate(ClusterMemberLocal local, ClusterMemberCRUDItem item) throws KnownException {
        // Runs first, so an item edited from a stale version fails before any check or write.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        checkUniqueness(item);
        local.setName(item.getName());
        local.setHost(item.getHost());
        local.setPort(item.getPort());
        fill(local, item);
    }

    @Override
    protected void doDelete(ClusterMemberLocal local) throws KnownException {
        // Checked before the parent delete, so a refusal leaves the entity in place.
        if (ClusterMemberUtils.isTheLastEnabledMemberOfEnabledCluster(local)) {
            throw new KnownException(String.format(ClusterMemberUtils.MSG_CANT_DELETE_THE_LAST_CLUSTER_MEMBER, local.getName()));
        }
        super.doDelete(local);
    }

    private void checkUniqueness(ClusterMemberCRUDItem item) throws KnownException {
        // If any of cluster, data center or port is null, no uniqueness check runs at all. The
        // item's own id is passed along with the values.
        if (item.getClusterId() != null && item.getDataCenterId() != null && item.getPort() != null) {
            utils.checkForUniqueness(item.getId(), item.getHost(), item.getExternalHost(), item.getPort(),
                    item.getClusterId(), item.getDataCenterId());
        }
    }

    private static void fill(ClusterMemberLocal local, ClusterMemberCRUDItem item) throws KnownException {
        local.setExternalHost(item.getExternalHost());
        local.setState(item.getState());
        // A null id clears the link; otherwise the entity lookup runs and may throw a
        // KnownException.
        local.setCluster(item.getClusterId() == null ? null : Entity.CLUSTER.find(item.getClusterId()));
        local.setDataCenter(item.getDataCenterId() == null ? null : Entity.DATA_CENTER.find(item.getDataCenterId()));
    }
}

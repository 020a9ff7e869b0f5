/*
 * Lists the bulk actions of the cluster member page; each constant makes a handler whose perform
 * is applied to one chosen member at a time. perform returns false for a member that needs no
 * change and true after changing it, and it throws a KnownException to reject a change.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.FreedomState;
import com.syratec.sat.freedom.FreedomActionHandler;

/**
 * The actions that the cluster member page performs on the chosen members.
 */
public enum ClusterMemberAction {
    ENABLE("Enable") {
        @Override
        public FreedomActionHandler<ClusterMemberLocal> createActionHandler(ClusterMemberCRUD crud) {
            // Enabling has no extra rule: only members that are not already enabled are changed.
            return new StateActionHandler(getName(), FreedomState.ENABLED);
        }
    },
    DISABLE("Disable") {
        @Override
        public FreedomActionHandler<ClusterMemberLocal> createActionHandler(ClusterMemberCRUD crud) {
            return new StateActionHandler(getName(), FreedomState.DISABLED);
        }
    },
    MIGRATE_TO_CLUSTER("Migrate to Cluster") {
        @Override
        public FreedomActionHandler<ClusterMemberLocal> createActionHandler(ClusterMemberCRUD crud) {
            // The target cluster id is read from the page when the handler is made; a missing id
            // is rejected in perform, not here.
            return new MigrateActionHandler(getName(), crud.getMigrateToClusterId());
        }
    };

    static final String MSG_SELECT_CLUSTER = "Select the Cluster to migrate Cluster Members to";
    /**
     * A member "m1" of the cluster "c1" gives "Can't disable Cluster Member "m1" which is the only
     * enabled member of enabled Cluster "c1"".
     */
    static final String MSG_LAST_ENABLED_MEMBER = "Can't disable Cluster Member \"%1$s\" which is the only enabled member of enabled Cluster \"%2$s\"";

    private final String name;

    ClusterMemberAction(String name) {
        this.name = name;
    }

    /** The action itself, as the id of the page's choice. */
    public ClusterMemberAction getId() {
        // Returns the constant itself, so the page's choice maps straight back to the action.
        return this;
    }

    public String getName() {
        return name;
    }

    /** The handler that performs the action on each chosen member. */
    public abstract FreedomActionHandler<ClusterMemberLocal> createActionHandler(ClusterMemberCRUD crud);

    /** Sets the members' state; members already in it are left as they are. */
    private static final class StateActionHandler extends FreedomActionHandler<ClusterMemberLocal> {

        private final FreedomState state;

        StateActionHandler(String actionName, FreedomState state) {
            super(actionName, Entity.CLUSTER_MEMBER);
            this.state = state;
        }

        @Override
        public boolean perform(ClusterMemberLocal member) throws KnownException {
            // A member already in the target state is skipped before any rule is checked.
            if (state.isOf(member.getState())) {
                return false;
            }
            // Only disabling is refused, and only for the last enabled member of an enabled
            // cluster.
            if (state == FreedomState.DISABLED && ClusterMemberUtils.isTheLastEnabledMemberOfEnabledCluster(member)) {
                throw new KnownException(String.format(MSG_LAST_ENABLED_MEMBER, member.getName(), member.getCluster().getName()));
            }
            // The state is written as its database value, not as the enum.
            member.setState(state.getDbValue());
            return true;
        }
    }

    /** Moves the members to another cluster; members already in it are left as they are. */
    private static final class MigrateActionHandler extends FreedomActionHandler<ClusterMemberLocal> {

        private final Long clusterId;

        MigrateActionHandler(String actionName, Long clusterId) {
            super(actionName, Entity.CLUSTER_MEMBER);
            this.clusterId = clusterId;
        }

        @Override
        public boolean perform(ClusterMemberLocal member) throws KnownException {
            // The check sits in perform, so a migration without a cluster fails on the first
            // member it reaches.
            if (clusterId == null) {
                throw new KnownException(MSG_SELECT_CLUSTER);
            }
            // A member already in the target cluster is skipped; a member with no cluster is
            // always moved.
            if (member.getCluster() != null && clusterId.equals(member.getCluster().getId())) {
                return false;
            }
            // The target cluster is looked up only for members that actually move.
            ClusterLocal cluster = Entity.CLUSTER.find(clusterId);
            member.setCluster(cluster);
            return true;
        }
    }
}

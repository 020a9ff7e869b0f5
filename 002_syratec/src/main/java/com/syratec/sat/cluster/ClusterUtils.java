package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;

import java.util.Collection;
import java.util.Objects;

/**
 * Helpers over clusters.
 */
public final class ClusterUtils {

    private ClusterUtils() {
    }

    /** The first cluster of the role, or null when none has it. */
    public static ClusterLocal getClusterByRole(Collection<ClusterLocal> clusters, ClusterRole role) {
        // A null collection is treated as empty.
        if (clusters == null) {
            return null;
        }
        for (ClusterLocal cluster : clusters) {
            // Roles are matched by id; clusters without a role are skipped. role must be non-null
            // once a cluster with a role is reached.
            if (cluster.getClusterRole() != null && Objects.equals(cluster.getClusterRole().getId(), role.getId())) {
                return cluster;
            }
        }
        return null;
    }
}

package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.DsMessagingClusterType;

import java.io.Serializable;

import lombok.Data;

/**
 * Specifies the DS messaging cluster type and its schema registry URL for a
 * cluster.
 */
@Data
public class DsMessagingClusterItem implements Serializable {
    private String schemaRegistryUrl;
    private DsMessagingClusterType clusterType;

    /**
     * The no-arg constructor defaults the type to KAFKA and leaves the schema registry URL null.
     */
    public DsMessagingClusterItem() {
        clusterType = DsMessagingClusterType.KAFKA;
    }

    /**
     * Copies both values from the cluster as they are, so either may end up null.
     */
    public DsMessagingClusterItem(ClusterLocal cluster) {
        this.schemaRegistryUrl = cluster.getDsMessagingSchemaRegistryUrl();
        this.clusterType = cluster.getDsMessagingClusterType();
    }
}

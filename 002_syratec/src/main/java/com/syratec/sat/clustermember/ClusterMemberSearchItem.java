/*
 * Immutable page row that reads its values from a ClusterMemberLocal once, in the constructor. The
 * cluster and data center are reduced to their names, so the row keeps only plain values and can
 * be serialized. It serves as a NamedIdObject through its id and name.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

/**
 * A row of the cluster member page.
 */
@AutoCoverage
public class ClusterMemberSearchItem implements NamedIdObject<Long>, Serializable {

    private static final long serialVersionUID = 1L;

    private final Long id;
    private final String name;
    private final String host;
    private final String externalHost;
    private final Integer port;
    private final String state;
    private final String clusterName;
    private final String dataCenterName;

    /**
     * Values are copied once here, so later changes to the entity are not seen by this row.
     */
    public ClusterMemberSearchItem(ClusterMemberLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.host = local.getHost();
        this.externalHost = local.getExternalHost();
        this.port = local.getPort();
        this.state = local.getState();
        // A member with no cluster or no data center gets a null name, not an exception.
        this.clusterName = local.getCluster() == null ? null : local.getCluster().getName();
        this.dataCenterName = local.getDataCenter() == null ? null : local.getDataCenter().getName();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public String getExternalHost() {
        return externalHost;
    }

    public Integer getPort() {
        return port;
    }

    public String getState() {
        return state;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getDataCenterName() {
        return dataCenterName;
    }

    @Override
    public String toString() {
        // Host and port are joined as "host:port", for example "h1:8080". External host, cluster
        // and data center are left out.
        return "ClusterMemberSearchItem(id=" + id + ", name=" + name + ", host=" + host + ":" + port + ", state=" + state + ")";
    }
}

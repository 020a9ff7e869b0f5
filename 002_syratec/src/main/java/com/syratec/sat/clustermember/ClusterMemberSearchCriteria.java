/*
 * Serializable holder for the filter values of the cluster member page, with a getter and setter
 * for each field. The nested SyncState enum maps a sync filter to a stored Boolean and a display
 * label. Sync state is an enum rather than a bare Boolean, so a null field means no sync filter
 * and getDbValue gives the value to compare. toString prints every field, for logging the
 * criteria.
 */
package com.syratec.sat.clustermember;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

/**
 * The search criteria of the cluster member page; null values do not restrict the search.
 */
@AutoCoverage
public class ClusterMemberSearchCriteria implements Serializable {

    /**
     * Fixed serial version for the serialized criteria.
     */
    private static final long serialVersionUID = 1L;

    /** Whether the load balancers know a member's current settings. */
    public enum SyncState {
        /**
         * SYNCED stands for a stored TRUE and NOT_SYNCED for FALSE.
         */
        SYNCED(Boolean.TRUE, "Synced"),
        NOT_SYNCED(Boolean.FALSE, "Not Synced");

        private final Boolean dbValue;
        /**
         * This label is separate from Enum.name(): getName() returns "Synced", while name() still
         * returns "SYNCED".
         */
        private final String name;

        SyncState(Boolean dbValue, String name) {
            this.dbValue = dbValue;
            this.name = name;
        }

        public Boolean getDbValue() {
            return dbValue;
        }

        public String getName() {
            return name;
        }
    }

    private Long id;
    private String name;
    private String host;
    private Integer port;
    /**
     * The state filter is kept as a string, not as an enum.
     */
    private String state;
    private Long clusterId;
    private Long dataCenterId;
    private SyncState syncState;
    private String farmName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Long getClusterId() {
        return clusterId;
    }

    public void setClusterId(Long clusterId) {
        this.clusterId = clusterId;
    }

    public Long getDataCenterId() {
        return dataCenterId;
    }

    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }

    public SyncState getSyncState() {
        return syncState;
    }

    public void setSyncState(SyncState syncState) {
        this.syncState = syncState;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    @Override
    public String toString() {
        // syncState prints through the enum's own toString, which is the constant name, for
        // example SYNCED, not the label "Synced".
        return "ClusterMemberSearchCriteria(id=" + id + ", name=" + name + ", host=" + host + ", port=" + port + ", state=" + state
                + ", clusterId=" + clusterId + ", dataCenterId=" + dataCenterId + ", syncState=" + syncState + ", farmName=" + farmName + ")";
    }
}

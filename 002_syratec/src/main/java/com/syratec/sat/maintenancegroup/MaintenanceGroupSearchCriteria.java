/*
 * A mutable holder for filter values in a maintenance-group search. Every field starts null and is
 * filled only through its setter. There are six numeric ids, for the group, provider, both core
 * hosts and both farms, and one text value, the last active migration batch name. The constructor
 * is package-private, so only code in this package can create an instance. Nothing here checks the
 * values against each other or against stored data.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

@AutoCoverage
public class MaintenanceGroupSearchCriteria implements Serializable {
    private Long id;
    private Long providerId;
    private Long primaryCoreHostId;
    private Long maintenanceCoreHostId;
    private Long primaryFarmId;
    private Long maintenanceFarmId;
    /**
     * The only text criterion. Every other criterion is a Long id.
     */
    private String lastActiveMigrationBatchName;

    public Long getId() {
        return id;
    }

    public Long getProviderId() {
        return providerId;
    }

    public Long getPrimaryCoreHostId() {
        return primaryCoreHostId;
    }

    public Long getMaintenanceCoreHostId() {
        return maintenanceCoreHostId;
    }

    public Long getPrimaryFarmId() {
        return primaryFarmId;
    }

    public Long getMaintenanceFarmId() {
        return maintenanceFarmId;
    }

    public String getLastActiveMigrationBatchName() {
        return lastActiveMigrationBatchName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }

    public void setPrimaryCoreHostId(Long primaryCoreHostId) {
        this.primaryCoreHostId = primaryCoreHostId;
    }

    public void setMaintenanceCoreHostId(Long maintenanceCoreHostId) {
        this.maintenanceCoreHostId = maintenanceCoreHostId;
    }

    public void setPrimaryFarmId(Long primaryFarmId) {
        this.primaryFarmId = primaryFarmId;
    }

    public void setMaintenanceFarmId(Long maintenanceFarmId) {
        this.maintenanceFarmId = maintenanceFarmId;
    }

    public void setLastActiveMigrationBatchName(String lastActiveMigrationBatchName) {
        this.lastActiveMigrationBatchName = lastActiveMigrationBatchName;
    }

    @Override
    public String toString() {
        return "MaintenanceGroupSearchCriteria(id=" + this.getId() + ", providerId=" + this.getProviderId() + ", primaryCoreHostId=" + this.getPrimaryCoreHostId() + ", maintenanceCoreHostId=" + this.getMaintenanceCoreHostId() + ", primaryFarmId=" + this.getPrimaryFarmId() + ", maintenanceFarmId=" + this.getMaintenanceFarmId() + ", lastActiveMigrationBatchName=" + this.getLastActiveMigrationBatchName() + ")";
    }

    /**
     * Package-private, so other packages cannot create criteria directly. Every field starts null.
     */
    MaintenanceGroupSearchCriteria() {
    }
}

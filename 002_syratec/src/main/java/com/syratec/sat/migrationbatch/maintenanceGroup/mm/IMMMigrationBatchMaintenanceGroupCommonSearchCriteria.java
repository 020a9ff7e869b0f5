package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import java.util.Date;

/**
 * The search criteria shared by the searches of a maintenance migration batch's groups, by state.
 */
public interface IMMMigrationBatchMaintenanceGroupCommonSearchCriteria {

    /**
     * A primitive, so the batch id is always present.
     */
    long getMigrationBatchId();

    Long getMaintenanceGroupId();

    String getMaintenanceGroupName();

    Long getSourceProviderId();

    Long getTargetProviderId();

    Long getTargetFreedomFarmId();

    String getSourceHostName();

    String getTargetHostName();

    Date getCommittedAtFrom();

    Date getCommittedAtTo();

    /**
     * Unlike the domain criteria, this interface does not extend
     * IMigrationBatchUnitSearchCriteria.
     */
    void setMigrationBatchId(long migrationBatchId);
}

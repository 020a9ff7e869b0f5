package com.syratec.sat.migrationbatch.mgr;

import com.syratec.sat.migrationbatch.IMigrationBatchUnitSearchCriteria;

import java.util.Date;

/**
 * The search criteria shared by the searches of a geo migration batch's domains, by state.
 */
public interface IMGRMigrationBatchDomainCommonSearchCriteria extends IMigrationBatchUnitSearchCriteria {

    /**
     * A primitive, so the batch id is always present, unlike the boxed criteria.
     */
    long getMigrationBatchId();

    Long getDomainId();

    String getDomainName();

    Long getSourceProviderId();

    Long getTargetProviderId();

    Long getSourceFreedomFarmId();

    Long getTargetFreedomFarmId();

    String getSourceHostName();

    String getTargetHostName();

    Date getCommittedAtFrom();

    Date getCommittedAtTo();

    /**
     * The only setter; the other criteria are only read through this interface.
     */
    void setMigrationBatchId(long migrationBatchId);
}

/*
 * The criteria getters shared by the states' searches; the batch id is the one value a component
 * sets itself, through setMigrationBatchId, while the nullable values come from the page.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.sat.migrationbatch.IMigrationBatchUnitSearchCriteria;

import java.util.Date;

/**
 * The search criteria shared by the searches of a local migration batch's domains, by state.
 */
public interface ILMMigrationBatchDomainCommonSearchCriteria extends IMigrationBatchUnitSearchCriteria {

    /**
     * Primitive, so every search is limited to one batch, unlike the other nullable criteria.
     */
    long getMigrationBatchId();

    Long getDomainId();

    String getDomainName();

    Long getSourceProviderId();

    Long getTargetProviderId();

    Long getSourceFreedomFarmId();

    Long getActiveDataCenterTargetFreedomFarmId();

    Long getPdcTargetFreedomFarmId();

    Long getBdcTargetFreedomFarmId();

    String getSourceHostName();

    String getActiveDataCenterTargetHostName();

    String getInactiveDataCenterTargetHostName();

    Date getCommittedAtFrom();

    Date getCommittedAtTo();

    void setMigrationBatchId(long migrationBatchId);
}

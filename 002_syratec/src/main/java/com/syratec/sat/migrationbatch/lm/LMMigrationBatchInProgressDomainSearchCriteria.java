/*
 * Serves as the filter object for the in-progress domain search and keeps no filter values of its
 * own. Each getter and setter reads or writes the LMMigrationBatchDomainCommonSearchCriteria held
 * in commonCriteria, always through getCommonCriteria. Replacing that holder with
 * setCommonCriteria therefore swaps every filter at once. Setting it to null makes every other
 * accessor throw NullPointerException.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.sat.AutoCoverage;

import java.util.Date;

@AutoCoverage
public class LMMigrationBatchInProgressDomainSearchCriteria implements ILMMigrationBatchDomainCommonSearchCriteria {
    /**
     * Created at construction, so the setters can be used on a new instance at once, and it starts
     * from the common criteria's own defaults.
     */
    private LMMigrationBatchDomainCommonSearchCriteria commonCriteria = new LMMigrationBatchDomainCommonSearchCriteria();

    public LMMigrationBatchDomainCommonSearchCriteria getCommonCriteria() {
        return commonCriteria;
    }

    /**
     * Stores the given object itself. Later setters on this class write into the caller's
     * instance, and values set before the swap are dropped.
     */
    public void setCommonCriteria(LMMigrationBatchDomainCommonSearchCriteria commonCriteria) {
        this.commonCriteria = commonCriteria;
    }

    @Override
    public String toString() {
        // Prints the nested criteria through its own toString, because this class adds no fields.
        return "LMMigrationBatchInProgressDomainSearchCriteria(commonCriteria=" + this.getCommonCriteria() + ")";
    }

    @Override
    public long getMigrationBatchId() {
        return getCommonCriteria().getMigrationBatchId();
    }

    @Override
    public Long getDomainId() {
        return getCommonCriteria().getDomainId();
    }

    @Override
    public String getDomainName() {
        return getCommonCriteria().getDomainName();
    }

    @Override
    public Long getSourceProviderId() {
        return getCommonCriteria().getSourceProviderId();
    }

    @Override
    public Long getTargetProviderId() {
        return getCommonCriteria().getTargetProviderId();
    }

    @Override
    public Long getSourceFreedomFarmId() {
        return getCommonCriteria().getSourceFreedomFarmId();
    }

    @Override
    public Long getActiveDataCenterTargetFreedomFarmId() {
        return getCommonCriteria().getActiveDataCenterTargetFreedomFarmId();
    }

    @Override
    public Long getPdcTargetFreedomFarmId() {
        return getCommonCriteria().getPdcTargetFreedomFarmId();
    }

    @Override
    public Long getBdcTargetFreedomFarmId() {
        return getCommonCriteria().getBdcTargetFreedomFarmId();
    }

    @Override
    public String getSourceHostName() {
        return getCommonCriteria().getSourceHostName();
    }

    @Override
    public String getActiveDataCenterTargetHostName() {
        return getCommonCriteria().getActiveDataCenterTargetHostName();
    }

    @Override
    public String getInactiveDataCenterTargetHostName() {
        return getCommonCriteria().getInactiveDataCenterTargetHostName();
    }

    /**
     * The lower bound of the committed-at filter, taken from the common criteria. It pairs with
     * getCommittedAtTo, and both are Date values that may be null.
     */
    @Override
    public Date getCommittedAtFrom() {
        return getCommonCriteria().getCommittedAtFrom();
    }

    @Override
    public Date getCommittedAtTo() {
        return getCommonCriteria().getCommittedAtTo();
    }

    @Override
    public void setMigrationBatchId(long migrationBatchId) {
        getCommonCriteria().setMigrationBatchId(migrationBatchId);
    }

    /**
     * Like the setters below, it passes the value through unchanged, null included. No checks
     * happen here, and any meaning of null is left to the common criteria and the query built from
     * it.
     */
    public void setDomainId(Long domainId) {
        getCommonCriteria().setDomainId(domainId);
    }

    public void setDomainName(String domainName) {
        getCommonCriteria().setDomainName(domainName);
    }

    public void setSourceProviderId(Long sourceProviderId) {
        getCommonCriteria().setSourceProviderId(sourceProviderId);
    }

    public void setTargetProviderId(Long targetProviderId) {
        getCommonCriteria().setTargetProviderId(targetProviderId);
    }

    public void setSourceFreedomFarmId(Long sourceFreedomFarmId) {
        getCommonCriteria().setSourceFreedomFarmId(sourceFreedomFarmId);
    }

    public void setActiveDataCenterTargetFreedomFarmId(Long activeDataCenterTargetFreedomFarmId) {
        getCommonCriteria().setActiveDataCenterTargetFreedomFarmId(activeDataCenterTargetFreedomFarmId);
    }

    public void setPdcTargetFreedomFarmId(Long pdcTargetFreedomFarmId) {
        getCommonCriteria().setPdcTargetFreedomFarmId(pdcTargetFreedomFarmId);
    }

    public void setBdcTargetFreedomFarmId(Long bdcTargetFreedomFarmId) {
        getCommonCriteria().setBdcTargetFreedomFarmId(bdcTargetFreedomFarmId);
    }

    public void setSourceHostName(String sourceHostName) {
        getCommonCriteria().setSourceHostName(sourceHostName);
    }

    public void setActiveDataCenterTargetHostName(String activeDataCenterTargetHostName) {
        getCommonCriteria().setActiveDataCenterTargetHostName(activeDataCenterTargetHostName);
    }

    public void setInactiveDataCenterTargetHostName(String inactiveDataCenterTargetHostName) {
        getCommonCriteria().setInactiveDataCenterTargetHostName(inactiveDataCenterTargetHostName);
    }

    public void setCommittedAtFrom(Date committedAtFrom) {
        getCommonCriteria().setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(Date committedAtTo) {
        getCommonCriteria().setCommittedAtTo(committedAtTo);
    }
}

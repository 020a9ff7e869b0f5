/*
 * Holds the filters for a search over one migration batch's domains, keeping every value in a
 * single LMMigrationBatchDomainCommonSearchCriteria object and forwarding each getter and setter
 * to it. Each accessor fetches that object through getCommonCriteria() at call time. If
 * setCommonCriteria swaps in another object, values written earlier stay in the old object and the
 * new object's values take over. The class keeps no filter state of its own beyond that one
 * reference.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.sat.AutoCoverage;
import lombok.ToString;

import java.util.Date;

/**
 * Lombok builds toString from the single commonCriteria field, so the text shows whatever that
 * object's own toString yields, nested under this class's name.
 */
@ToString
@AutoCoverage
public class LMMigrationBatchAllDomainSearchCriteria implements ILMMigrationBatchDomainCommonSearchCriteria {
    /**
     * Created eagerly so the setters work straight after no-argument construction. The reference
     * is shared, not copied: writes made here are seen by any other holder of the same object.
     * Null here makes every delegating accessor below throw NullPointerException.
     */
    private LMMigrationBatchDomainCommonSearchCriteria commonCriteria = new LMMigrationBatchDomainCommonSearchCriteria();

    public LMMigrationBatchDomainCommonSearchCriteria getCommonCriteria() {
        return commonCriteria;
    }
    /**
     * Swaps every filter at once. For example, after setDomainId(5L) then
     * setCommonCriteria(other), getDomainId() returns other's domain id, not 5.
     */
    public void setCommonCriteria(LMMigrationBatchDomainCommonSearchCriteria commonCriteria) {
        this.commonCriteria = commonCriteria;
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

    /**
     * Stores the lower committed-at bound. The upper bound is set separately, and nothing here
     * checks that from comes before to.
     */
    public void setCommittedAtFrom(Date committedAtFrom) {
        getCommonCriteria().setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(Date committedAtTo) {
        getCommonCriteria().setCommittedAtTo(committedAtTo);
    }
}

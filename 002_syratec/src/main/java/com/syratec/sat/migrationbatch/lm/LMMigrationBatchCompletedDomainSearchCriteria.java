/*
 * Holds the filters for a search over completed domains of a migration batch. Most filters live in
 * one shared LMMigrationBatchDomainCommonSearchCriteria object, and each getter and setter
 * forwards to it through getCommonCriteria(). A forced-at range is added, kept directly in this
 * class's own fields. Replacing the common object therefore resets all delegated filters while
 * keeping the forced-at bounds.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.sat.AutoCoverage;
import lombok.ToString;

import java.util.Date;

/**
 * Lombok's toString covers commonCriteria, forcedAtFrom and forcedAtTo, so the forced-at bounds
 * appear alongside the delegated filters.
 */
@ToString
@AutoCoverage
public class LMMigrationBatchCompletedDomainSearchCriteria implements ILMMigrationBatchDomainCommonSearchCriteria {
    /**
     * Created eagerly so setters work right after construction. The reference is shared, not
     * copied, and a null value makes every delegating accessor throw NullPointerException.
     */
    private LMMigrationBatchDomainCommonSearchCriteria commonCriteria = new LMMigrationBatchDomainCommonSearchCriteria();
    /**
     * Stored here rather than in commonCriteria, so setCommonCriteria does not touch it. It is a
     * nullable Long, unlike the Date bounds of the committed-at range.
     */
    private Long forcedAtFrom;
    /**
     * Upper forced-at bound, also held locally. Nothing checks that it is not below forcedAtFrom.
     */
    private Long forcedAtTo;

    public LMMigrationBatchDomainCommonSearchCriteria getCommonCriteria() {
        return commonCriteria;
    }
    public void setCommonCriteria(LMMigrationBatchDomainCommonSearchCriteria commonCriteria) {
        // Swaps every delegated filter but keeps the forced-at range. For example, after
        // setForcedAtFrom(10L) and setCommonCriteria(other), getForcedAtFrom() still returns 10.
        this.commonCriteria = commonCriteria;
    }

    public Long getForcedAtFrom() {
        return forcedAtFrom;
    }
    public void setForcedAtFrom(Long forcedAtFrom) {
        this.forcedAtFrom = forcedAtFrom;
    }

    public Long getForcedAtTo() {
        return forcedAtTo;
    }
    public void setForcedAtTo(Long forcedAtTo) {
        this.forcedAtTo = forcedAtTo;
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
     * Committed-at bounds go into the common object as Dates, while forced-at bounds stay in this
     * class as Longs. The two ranges are set through separate setters.
     */
    public void setCommittedAtFrom(Date committedAtFrom) {
        getCommonCriteria().setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(Date committedAtTo) {
        getCommonCriteria().setCommittedAtTo(committedAtTo);
    }
}

/*
 * Serves as the filter object for the skipped-domain search. Every common filter goes through
 * getCommonCriteria to a LMMigrationBatchDomainCommonSearchCriteria held in commonCriteria. The
 * one filter stored here is skippedReason. Swapping the holder with setCommonCriteria replaces
 * every common filter at once and leaves skippedReason as it was. A null holder makes every
 * delegating accessor throw NullPointerException, while the skipped-reason accessors keep working.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.sat.AutoCoverage;

import java.util.Date;

@AutoCoverage
public class LMMigrationBatchSkippedDomainSearchCriteria implements ILMMigrationBatchDomainCommonSearchCriteria {
    /**
     * Created at construction, so the common setters work on a new instance without any prior
     * call.
     */
    private LMMigrationBatchDomainCommonSearchCriteria commonCriteria = new LMMigrationBatchDomainCommonSearchCriteria();

    /**
     * The only filter not routed through commonCriteria. It starts null and changes only through
     * setSkippedReason.
     */
    private MigrationBatchDomainSkippedReason skippedReason;

    public LMMigrationBatchDomainCommonSearchCriteria getCommonCriteria() {
        return commonCriteria;
    }

    public MigrationBatchDomainSkippedReason getSkippedReason() {
        return skippedReason;
    }

    /**
     * Stores the given object itself, with no copying. Later common setters write into the
     * caller's instance, and earlier common values are dropped.
     */
    public void setCommonCriteria(LMMigrationBatchDomainCommonSearchCriteria commonCriteria) {
        this.commonCriteria = commonCriteria;
    }

    /**
     * Accepts null as well as any enum constant, and no check happens here.
     */
    public void setSkippedReason(MigrationBatchDomainSkippedReason skippedReason) {
        this.skippedReason = skippedReason;
    }

    @Override
    public String toString() {
        // Prints the nested criteria through its own toString and then the skipped reason, which
        // is the only field this class adds.
        return "LMMigrationBatchSkippedDomainSearchCriteria(commonCriteria=" + this.getCommonCriteria() + ", skippedReason=" + this.getSkippedReason() + ")";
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
     * The lower bound of the committed-at filter, read from the common criteria. It pairs with
     * getCommittedAtTo, and both may be null.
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
     * Like the setters that follow, it hands the value to the common criteria unchanged, null
     * included, and does no checks.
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

    /**
     * Both committed-at bounds are stored independently, and nothing here checks that the lower
     * bound comes before the upper one.
     */
    public void setCommittedAtFrom(Date committedAtFrom) {
        getCommonCriteria().setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(Date committedAtTo) {
        getCommonCriteria().setCommittedAtTo(committedAtTo);
    }
}

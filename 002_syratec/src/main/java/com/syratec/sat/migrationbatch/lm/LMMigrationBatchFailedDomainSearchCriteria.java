/*
 * Holds search criteria for failed domains of a migration batch. They are made of the shared
 * criteria plus a failed reason. The shared values live in a separate
 * LMMigrationBatchDomainCommonSearchCriteria object, and each interface getter and shared setter
 * reads or writes that object through getCommonCriteria(), so nothing is stored twice. Code that
 * works with the common criteria interface, such as the common query builder, sees the shared
 * values through these getters. The failed reason is kept only in this class.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.sat.AutoCoverage;

import java.util.Date;

@AutoCoverage
public class LMMigrationBatchFailedDomainSearchCriteria implements ILMMigrationBatchDomainCommonSearchCriteria {

    /**
     * Created eagerly, so the forwarding setters and getters work on a new instance without
     * setCommonCriteria being called first.
     */
    private LMMigrationBatchDomainCommonSearchCriteria commonCriteria = new LMMigrationBatchDomainCommonSearchCriteria();

    /**
     * Kept only here; the common getters below do not include it.
     */
    private MigrationBatchDomainFailedReason failedReason;

    public LMMigrationBatchDomainCommonSearchCriteria getCommonCriteria() {
        return commonCriteria;
    }

    public MigrationBatchDomainFailedReason getFailedReason() {
        return failedReason;
    }

    /**
     * Replaces the whole shared object, so values set earlier through the forwarding setters are
     * dropped. The object is stored as given, not copied, so later changes to it show through this
     * criteria too.
     */
    public void setCommonCriteria(LMMigrationBatchDomainCommonSearchCriteria commonCriteria) {
        this.commonCriteria = commonCriteria;
    }

    public void setFailedReason(MigrationBatchDomainFailedReason failedReason) {
        this.failedReason = failedReason;
    }

    @Override
    public String toString() {
        return "LMMigrationBatchFailedDomainSearchCriteria(commonCriteria=" + getCommonCriteria() + ", failedReason="
                + getFailedReason() + ")";
    }

    /**
     * Each getter from here on reads the current common object through getCommonCriteria(), so a
     * replaced object takes effect at once.
     */
    @Override
    public long getMigrationBatchId() {
        // Returns 0 when no batch id was set, because the shared field is a primitive long.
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

    /**
     * Writes into the shared object. If that object is also held by another criteria, the change
     * shows in both.
     */
    @Override
    public void setMigrationBatchId(long migrationBatchId) {
        getCommonCriteria().setMigrationBatchId(migrationBatchId);
    }

    /**
     * Each setter below writes through in the same way, and nothing is kept in this class.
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
     * Lower and upper bounds of the committedAt range are stored one at a time, and either may be
     * left null.
     */
    public void setCommittedAtFrom(Date committedAtFrom) {
        getCommonCriteria().setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(Date committedAtTo) {
        getCommonCriteria().setCommittedAtTo(committedAtTo);
    }
}

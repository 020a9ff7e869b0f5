/*
 * Filter bean for MGR migration batch domains that are still in progress. It pairs the common
 * criteria object it owns with a migration state filter, and forwards every common getter and
 * setter to that object. Values set through the flat setters land in commonCriteria, so the
 * IMGRMigrationBatchDomainCommonSearchCriteria getters and getCommonCriteria() agree. Lombok
 * supplies the accessors for both fields and toString.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.DomainMigrationState;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class MGRMigrationBatchInProgressDomainSearchCriteria implements IMGRMigrationBatchDomainCommonSearchCriteria {

    /**
     * Initialised at construction, so the forwarding methods have a target before any setter runs;
     * the Lombok setter can replace it as a whole.
     */
    private MGRMigrationBatchDomainCommonSearchCriteria commonCriteria = new MGRMigrationBatchDomainCommonSearchCriteria();
    /**
     * Lombok exposes this as getMigratoinState and setMigratoinState, spelled as the field is; it
     * is not part of commonCriteria.
     */
    private DomainMigrationState migratoinState;

    @Override
    public long getMigrationBatchId() {
        // Reads the primitive batch id, which is 0 until it is set.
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
    public Long getTargetFreedomFarmId() {
        return getCommonCriteria().getTargetFreedomFarmId();
    }

    @Override
    public String getSourceHostName() {
        return getCommonCriteria().getSourceHostName();
    }

    @Override
    public String getTargetHostName() {
        return getCommonCriteria().getTargetHostName();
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
        // Only this setter carries @Override; the setters below forward to commonCriteria in the
        // same way.
        getCommonCriteria().setMigrationBatchId(migrationBatchId);
    }

    public void setDomainId(Long domainId) {
        // A null id is passed through unchanged.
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

    public void setTargetFreedomFarmId(Long targetFreedomFarmId) {
        getCommonCriteria().setTargetFreedomFarmId(targetFreedomFarmId);
    }

    public void setSourceHostName(String sourceHostName) {
        getCommonCriteria().setSourceHostName(sourceHostName);
    }

    public void setTargetHostName(String targetHostName) {
        getCommonCriteria().setTargetHostName(targetHostName);
    }

    /**
     * Both range ends are stored as given, with no check that from comes before to.
     */
    public void setCommittedAtFrom(Date committedAtFrom) {
        getCommonCriteria().setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(Date committedAtTo) {
        getCommonCriteria().setCommittedAtTo(committedAtTo);
    }
}

/*
 * Filter bean for failed MGR migration batch domains. It adds a failed reason to the common
 * criteria object it owns, and forwards every common getter and setter to that object. Flat
 * property writes such as setDomainName therefore land in commonCriteria, so the
 * IMGRMigrationBatchDomainCommonSearchCriteria getters and getCommonCriteria() always agree.
 * Lombok supplies the accessors for both fields and toString.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.sat.AutoCoverage;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class MGRMigrationBatchFailedDomainSearchCriteria implements IMGRMigrationBatchDomainCommonSearchCriteria {
    /**
     * Created eagerly so each forwarding accessor has a target from construction on; replacing it
     * through the Lombok setter swaps every common value at once.
     */
    private MGRMigrationBatchDomainCommonSearchCriteria commonCriteria = new MGRMigrationBatchDomainCommonSearchCriteria();
    /**
     * The only filter kept outside commonCriteria; it has no forwarding and is read and written
     * through its own Lombok accessors.
     */
    private MigrationBatchDomainFailedReason failedReason;

    @Override
    public long getMigrationBatchId() {
        // Each getter reads through getCommonCriteria() rather than a copy, so it follows whatever
        // object the setter last installed.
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
        // Writes straight into the shared object: after setMigrationBatchId(5), both
        // getMigrationBatchId() and getCommonCriteria().getMigrationBatchId() return 5.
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
     * The from and to dates are stored as given; this class does not check that from comes before
     * to.
     */
    public void setCommittedAtFrom(Date committedAtFrom) {
        getCommonCriteria().setCommittedAtFrom(committedAtFrom);
    }

    public void setCommittedAtTo(Date committedAtTo) {
        getCommonCriteria().setCommittedAtTo(committedAtTo);
    }
}

/*
 * Holds the search filter values shared by all domain searches of a migration batch, as a plain
 * mutable Serializable bean. The batch id is a primitive long, so it defaults to 0, while every
 * other filter is a nullable object. LMMigrationBatchDomainCommonQueryBuilder reads these values
 * through the common criteria interface: ids become equality conditions, names become
 * case-insensitive like conditions, and the two dates bound a committedAt range. Specialised
 * criteria such as the failed-domain criteria keep an instance of this class and forward their
 * getters and setters to it.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Date;

@AutoCoverage
public class LMMigrationBatchDomainCommonSearchCriteria implements Serializable {

    /**
     * Primitive, so it cannot be left unset; a new instance holds 0.
     */
    private long migrationBatchId;

    /**
     * Null means the value was not set, unlike the batch id.
     */
    private Long domainId;

    /**
     * Used by the query builder as a case-insensitive like pattern on the domain name, not as an
     * exact match.
     */
    private String domainName;

    private Long sourceProviderId;

    private Long targetProviderId;

    private Long sourceFreedomFarmId;

    /**
     * Matched against the entity property targetFreedomFarm, not a property with "active" in its
     * name.
     */
    private Long activeDataCenterTargetFreedomFarmId;

    private Long pdcTargetFreedomFarmId;

    private Long bdcTargetFreedomFarmId;

    private String sourceHostName;

    /**
     * Matched against targetHost.name, while the inactive data center name below is matched
     * against targetHostInInactiveDC.name.
     */
    private String activeDataCenterTargetHostName;

    private String inactiveDataCenterTargetHostName;

    /**
     * Lower bound of the committedAt range; it goes to the query builder together with
     * committedAtTo.
     */
    private Date committedAtFrom;

    /**
     * Upper bound of the same range.
     */
    private Date committedAtTo;

    public long getMigrationBatchId() {
        return migrationBatchId;
    }

    public Long getDomainId() {
        return domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public Long getSourceProviderId() {
        return sourceProviderId;
    }

    public Long getTargetProviderId() {
        return targetProviderId;
    }

    public Long getSourceFreedomFarmId() {
        return sourceFreedomFarmId;
    }

    public Long getActiveDataCenterTargetFreedomFarmId() {
        return activeDataCenterTargetFreedomFarmId;
    }

    public Long getPdcTargetFreedomFarmId() {
        return pdcTargetFreedomFarmId;
    }

    public Long getBdcTargetFreedomFarmId() {
        return bdcTargetFreedomFarmId;
    }

    public String getSourceHostName() {
        return sourceHostName;
    }

    public String getActiveDataCenterTargetHostName() {
        return activeDataCenterTargetHostName;
    }

    public String getInactiveDataCenterTargetHostName() {
        return inactiveDataCenterTargetHostName;
    }

    public Date getCommittedAtFrom() {
        return committedAtFrom;
    }

    public Date getCommittedAtTo() {
        return committedAtTo;
    }

    /**
     * Takes a primitive, so a null batch id cannot be stored.
     */
    public void setMigrationBatchId(long migrationBatchId) {
        this.migrationBatchId = migrationBatchId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setSourceProviderId(Long sourceProviderId) {
        this.sourceProviderId = sourceProviderId;
    }

    public void setTargetProviderId(Long targetProviderId) {
        this.targetProviderId = targetProviderId;
    }

    public void setSourceFreedomFarmId(Long sourceFreedomFarmId) {
        this.sourceFreedomFarmId = sourceFreedomFarmId;
    }

    public void setActiveDataCenterTargetFreedomFarmId(Long activeDataCenterTargetFreedomFarmId) {
        this.activeDataCenterTargetFreedomFarmId = activeDataCenterTargetFreedomFarmId;
    }

    public void setPdcTargetFreedomFarmId(Long pdcTargetFreedomFarmId) {
        this.pdcTargetFreedomFarmId = pdcTargetFreedomFarmId;
    }

    public void setBdcTargetFreedomFarmId(Long bdcTargetFreedomFarmId) {
        this.bdcTargetFreedomFarmId = bdcTargetFreedomFarmId;
    }

    public void setSourceHostName(String sourceHostName) {
        this.sourceHostName = sourceHostName;
    }

    public void setActiveDataCenterTargetHostName(String activeDataCenterTargetHostName) {
        this.activeDataCenterTargetHostName = activeDataCenterTargetHostName;
    }

    public void setInactiveDataCenterTargetHostName(String inactiveDataCenterTargetHostName) {
        this.inactiveDataCenterTargetHostName = inactiveDataCenterTargetHostName;
    }

    public void setCommittedAtFrom(Date committedAtFrom) {
        this.committedAtFrom = committedAtFrom;
    }

    public void setCommittedAtTo(Date committedAtTo) {
        this.committedAtTo = committedAtTo;
    }

    /**
     * Reads every value through its getter and prints unset objects as "null" and an unset batch
     * id as 0.
     */
    @Override
    public String toString() {
        return "LMMigrationBatchDomainCommonSearchCriteria(migrationBatchId=" + getMigrationBatchId() + ", domainId="
                + getDomainId() + ", domainName=" + getDomainName() + ", sourceProviderId=" + getSourceProviderId()
                + ", targetProviderId=" + getTargetProviderId() + ", sourceFreedomFarmId="
                + getSourceFreedomFarmId() + ", activeDataCenterTargetFreedomFarmId="
                + getActiveDataCenterTargetFreedomFarmId() + ", pdcTargetFreedomFarmId="
                + getPdcTargetFreedomFarmId() + ", bdcTargetFreedomFarmId=" + getBdcTargetFreedomFarmId()
                + ", sourceHostName=" + getSourceHostName() + ", activeDataCenterTargetHostName="
                + getActiveDataCenterTargetHostName() + ", inactiveDataCenterTargetHostName="
                + getInactiveDataCenterTargetHostName() + ", committedAtFrom=" + getCommittedAtFrom()
                + ", committedAtTo=" + getCommittedAtTo() + ")";
    }

}

/*
 * Carries the filter values for a search over committed migration batch domains, storing them all
 * in one nested common criteria object. Every getter and setter forwards to that object. The class
 * therefore adds no criteria beyond the shared set and looks the same as the other criteria
 * classes to a query builder that reads the common interface.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.sat.AutoCoverage;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok supplies getCommonCriteria, setCommonCriteria and toString; the flat accessors are
 * hand-written because Lombok derives accessors only from declared fields.
 */
@Getter
@Setter
@ToString
@AutoCoverage
public class MGRMigrationBatchCommittedDomainSearchCriteria implements IMGRMigrationBatchDomainCommonSearchCriteria {
	/**
	 * Initialised at construction so no accessor meets a null on a new object. All accessors route
	 * through getCommonCriteria, so a replaced object takes effect for every criterion together.
	 */
	private MGRMigrationBatchDomainCommonSearchCriteria commonCriteria = new MGRMigrationBatchDomainCommonSearchCriteria(); 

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

	/**
	 * The batch id is a primitive long, so unlike the other filter values here it can never be
	 * null.
	 */
	@Override
	public void setMigrationBatchId(long migrationBatchId) {
		getCommonCriteria().setMigrationBatchId(migrationBatchId);
	}

	/**
	 * The remaining setters are plain forwarding methods with no checks, so null values pass
	 * straight into the common criteria object.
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

	public void setTargetFreedomFarmId(Long targetFreedomFarmId) {
		getCommonCriteria().setTargetFreedomFarmId(targetFreedomFarmId);
	}

	public void setSourceHostName(String sourceHostName) {
		getCommonCriteria().setSourceHostName(sourceHostName);
	}

	public void setTargetHostName(String targetHostName) {
		getCommonCriteria().setTargetHostName(targetHostName);
	}

	public void setCommittedAtFrom(Date committedAtFrom) {
		getCommonCriteria().setCommittedAtFrom(committedAtFrom);
	}

	public void setCommittedAtTo(Date committedAtTo) {
		getCommonCriteria().setCommittedAtTo(committedAtTo);
	}
}

/*
 * Holds the filter values for a search over a migration batch's domains, keeping every value in a
 * nested common criteria object and exposing it through flat getters and setters. Each accessor
 * only forwards to that object, so code that reads the interface and code that sets the values one
 * by one both see the same stored values.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.sat.AutoCoverage;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok adds accessors only for the commonCriteria field itself, because it derives them from
 * fields declared in this class; the flat property accessors below are written by hand for that
 * reason.
 */
@Getter
@Setter
@ToString
@AutoCoverage
public class MGRMigrationBatchAllDomainSearchCriteria implements IMGRMigrationBatchDomainCommonSearchCriteria {
	/**
	 * Created eagerly so the forwarding accessors work on a fresh instance. Replacing it through
	 * the generated setter swaps every criterion at once, and setting it to null makes each
	 * forwarding accessor throw NullPointerException.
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

	@Override
	public void setMigrationBatchId(long migrationBatchId) {
		getCommonCriteria().setMigrationBatchId(migrationBatchId);
	}

	/**
	 * These setters let a caller fill each criterion on this object directly; they do no checking,
	 * so null passes straight into the common criteria object.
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

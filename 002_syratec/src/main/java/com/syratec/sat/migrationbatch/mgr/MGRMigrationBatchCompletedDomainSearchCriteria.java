/*
 * Carries the filter values for a search over completed migration batch domains. The shared
 * criteria live in a nested common object reached through forwarding accessors, and two forced-at
 * bounds are kept directly on this class. The common query builder reads only the common
 * interface, so it never sees the forced-at bounds; any filtering on them happens outside that
 * builder.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.sat.AutoCoverage;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class MGRMigrationBatchCompletedDomainSearchCriteria implements IMGRMigrationBatchDomainCommonSearchCriteria {
	/**
	 * Created eagerly so the forwarding accessors work on a new object; toString prints it as one
	 * nested value beside the forced-at bounds.
	 */
	private MGRMigrationBatchDomainCommonSearchCriteria commonCriteria = new MGRMigrationBatchDomainCommonSearchCriteria(); 
	/**
	 * Lower and upper forced-at bounds, held as Long rather than the Date type of the committed-at
	 * bounds, with Lombok getters and setters; either may be null.
	 */
	private Long forcedAtFrom;
	private Long forcedAtTo;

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
	 * All setters forward without checks, so null values reach the common object unchanged.
	 */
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

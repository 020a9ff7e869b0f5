/*
 * Turns the common domain search criteria into query conditions on a QLBuilder, naming each field
 * by a path that starts with the caller's object alias. An optional state fixed at construction
 * adds one more equality condition, so the same code either restricts results to one state or
 * leaves state open.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.migrationbatch.IQueryBuilder;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class MGRMigrationBatchDomainCommonQueryBuilder implements IQueryBuilder<IMGRMigrationBatchDomainCommonSearchCriteria> {
	/**
	 * When null, no state condition is added to the query.
	 */
	private final MigrationBatchUnitState state;
	
	@Override
	public void build(
			String objectValueName,
			QLBuilder ql,
			IMGRMigrationBatchDomainCommonSearchCriteria searchCriteria) {
		if (state != null) {
			ql.addEqualsCondition(
					objectValueName + ".migrationBatchDomainState",
					state.getState());
		}
		
		// The batch id is a primitive long, so this condition always gets a value. With alias "d"
		// the path is "d.migrationBatch.id".
		ql.addEqualsCondition(
				objectValueName + ".migrationBatch.id",
				searchCriteria.getMigrationBatchId());
		
		ql.addEqualsCondition(
				objectValueName + ".domain.id",
				searchCriteria.getDomainId());
		// Names use a case-insensitive like condition, while ids use equality.
		ql.addCaseInsensitiveLikeCondition(
				objectValueName + ".domain.name",
				searchCriteria.getDomainName());
		
		ql.addEqualsCondition(
				objectValueName + ".sourceProvider.id",
				searchCriteria.getSourceProviderId());
		ql.addEqualsCondition(
				objectValueName + ".targetProvider.id",
				searchCriteria.getTargetProviderId());
		
		ql.addEqualsCondition(
				objectValueName + ".sourceFreedomFarm.id",
				searchCriteria.getSourceFreedomFarmId());
		ql.addEqualsCondition(
				objectValueName + ".targetFreedomFarm.id",
				searchCriteria.getTargetFreedomFarmId());
		
		ql.addCaseInsensitiveLikeCondition(
				objectValueName + ".sourceHost.name",
				searchCriteria.getSourceHostName());
		ql.addCaseInsensitiveLikeCondition(
				objectValueName + ".targetHost.name",
				searchCriteria.getTargetHostName());
		
		// Both committed-at bounds go into a single between condition on the same path.
		ql.addDateTimeBetweenCondition(
				objectValueName + ".committedAt",
				searchCriteria.getCommittedAtFrom(),
				searchCriteria.getCommittedAtTo());
	}
}

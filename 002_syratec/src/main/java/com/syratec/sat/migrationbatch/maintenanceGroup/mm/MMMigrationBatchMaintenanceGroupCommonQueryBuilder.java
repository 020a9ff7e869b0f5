/*
 * Adds to a QL query the filter conditions shared by every maintenance-group search in a migration
 * batch, reading them from any criteria that implements the common interface. An optional unit
 * state, given once in the constructor, adds a state equality on top. Each condition path is
 * prefixed with the query's object alias.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.migrationbatch.IQueryBuilder;

class MMMigrationBatchMaintenanceGroupCommonQueryBuilder
        implements IQueryBuilder<IMMMigrationBatchMaintenanceGroupCommonSearchCriteria> {
    private final MigrationBatchUnitState state;

    @Override
    public void build(String objectValueName, QLBuilder ql,
                      IMMMigrationBatchMaintenanceGroupCommonSearchCriteria searchCriteria) {
        // A null state adds no state filter, so the same builder can serve searches across all
        // states.
        if (state != null) {
            ql.addEqualsCondition(objectValueName + ".migrationBatchMaintenanceGroupState", state.getState());
        }
        // With the alias "g", this becomes a condition on "g.migrationBatch.id". The id is a
        // primitive long, so a value is always passed.
        ql.addEqualsCondition(objectValueName + ".migrationBatch.id", searchCriteria.getMigrationBatchId());
        ql.addEqualsCondition(objectValueName + ".maintenanceGroup.id", searchCriteria.getMaintenanceGroupId());
        ql.addCaseInsensitiveLikeCondition(objectValueName + ".maintenanceGroup.name", searchCriteria.getMaintenanceGroupName());
        ql.addEqualsCondition(objectValueName + ".sourceProvider.id", searchCriteria.getSourceProviderId());
        ql.addEqualsCondition(objectValueName + ".targetProvider.id", searchCriteria.getTargetProviderId());
        ql.addEqualsCondition(objectValueName + ".targetFreedomFarm.id", searchCriteria.getTargetFreedomFarmId());
        ql.addCaseInsensitiveLikeCondition(objectValueName + ".sourceHost.name", searchCriteria.getSourceHostName());
        ql.addCaseInsensitiveLikeCondition(objectValueName + ".targetHost.name", searchCriteria.getTargetHostName());
        ql.addDateTimeBetweenCondition(objectValueName + ".committedAt", searchCriteria.getCommittedAtFrom(), searchCriteria.getCommittedAtTo());
    }

    public MMMigrationBatchMaintenanceGroupCommonQueryBuilder(MigrationBatchUnitState state) {
        this.state = state;
    }
}

/*
 * Adds the filter conditions shared by every domain search of a migration batch to a QLBuilder,
 * with each one bound to a property path under the given object alias. The optional state fixed at
 * construction becomes an equality condition. Ids and dates are read from the criteria and matched
 * by equality or a date range, while names use case-insensitive like conditions. The builder
 * changes only the QLBuilder it is given and keeps no state besides the fixed state.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.migrationbatch.IQueryBuilder;

class LMMigrationBatchDomainCommonQueryBuilder implements
        IQueryBuilder<ILMMigrationBatchDomainCommonSearchCriteria> {

    /**
     * Fixed when the builder is made; when null, no condition on the domain state is added.
     */
    private final MigrationBatchUnitState state;

    @Override
    public void build(String objectValueName, QLBuilder ql,
            ILMMigrationBatchDomainCommonSearchCriteria searchCriteria) {

        if(state != null) {
            // Compares against the state's stored value from getState(), not the enum constant.
            ql.addEqualsCondition(objectValueName + ".migrationBatchDomainState", state.getState());
        }
        // The batch id comes from a primitive long, so a value is always passed here, 0 when it
        // was never set; the other criteria values may be null and are passed as they are.
        ql.addEqualsCondition(objectValueName + ".migrationBatch.id", searchCriteria.getMigrationBatchId());
        ql.addEqualsCondition(objectValueName + ".domain.id", searchCriteria.getDomainId());
        ql.addCaseInsensitiveLikeCondition(objectValueName + ".domain.name", searchCriteria.getDomainName());
        ql.addEqualsCondition(objectValueName + ".sourceProvider.id", searchCriteria.getSourceProviderId());
        ql.addEqualsCondition(objectValueName + ".targetProvider.id", searchCriteria.getTargetProviderId());
        ql.addEqualsCondition(objectValueName + ".sourceFreedomFarm.id", searchCriteria.getSourceFreedomFarmId());
        // The criteria's "active data center" target farm is matched against the entity property
        // targetFreedomFarm.
        ql.addEqualsCondition(objectValueName + ".targetFreedomFarm.id",
                searchCriteria.getActiveDataCenterTargetFreedomFarmId());
        ql.addEqualsCondition(objectValueName + ".pdcTargetFreedomFarm.id",
                searchCriteria.getPdcTargetFreedomFarmId());
        ql.addEqualsCondition(objectValueName + ".bdcTargetFreedomFarm.id",
                searchCriteria.getBdcTargetFreedomFarmId());
        ql.addCaseInsensitiveLikeCondition(objectValueName + ".sourceHost.name", searchCriteria.getSourceHostName());
        // The active data center target host name is matched on targetHost.name, and the inactive
        // one below on targetHostInInactiveDC.name.
        ql.addCaseInsensitiveLikeCondition(objectValueName + ".targetHost.name",
                searchCriteria.getActiveDataCenterTargetHostName());
        ql.addCaseInsensitiveLikeCondition(objectValueName + ".targetHostInInactiveDC.name",
                searchCriteria.getInactiveDataCenterTargetHostName());
        // Both bounds go to one range condition on committedAt, and either may be null.
        ql.addDateTimeBetweenCondition(objectValueName + ".committedAt",
                searchCriteria.getCommittedAtFrom(), searchCriteria.getCommittedAtTo());
    }

    /**
     * The state may be null, which turns off the state filter.
     */
    public LMMigrationBatchDomainCommonQueryBuilder(MigrationBatchUnitState state) {
        super();
        this.state = state;
    }


}

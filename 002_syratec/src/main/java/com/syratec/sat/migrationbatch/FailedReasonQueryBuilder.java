/*
 * Adds a failed-reason equality filter to a query, reading the reason from whatever search
 * criteria type the caller supplies through a getter function.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.ql.QLBuilder;

import java.util.function.Function;

public class FailedReasonQueryBuilder<TSearchCriteria> implements IQueryBuilder<TSearchCriteria> {

    private final Function<TSearchCriteria, MigrationBatchDomainFailedReason> failedReasonGetter;

    @Override
    public void build(String objectArrayName, QLBuilder qlBuilder, TSearchCriteria searchCriteria) {
        MigrationBatchDomainFailedReason failedReason = failedReasonGetter.apply(searchCriteria);
        // Filters on the failedReason field under the given alias, so alias "b" gives
        // "b.failedReason"; when the criteria carry no reason, null is passed as the value.
        qlBuilder.addEqualsCondition(objectArrayName + ".failedReason", failedReason == null ? null : failedReason.getReason());
    }

    public FailedReasonQueryBuilder(Function<TSearchCriteria, MigrationBatchDomainFailedReason> failedReasonGetter) {
        this.failedReasonGetter = failedReasonGetter;
    }
}

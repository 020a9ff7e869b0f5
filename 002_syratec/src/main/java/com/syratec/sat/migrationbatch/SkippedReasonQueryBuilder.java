/*
 * Adds a filter on the skipped reason to a QL query, reading the reason from the search criteria
 * through the supplied function.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.ql.QLBuilder;

import java.util.function.Function;

public class SkippedReasonQueryBuilder<TSearchCriteria> implements IQueryBuilder<TSearchCriteria> {
    private final Function<TSearchCriteria, MigrationBatchDomainSkippedReason> skippedReasonGetter;

    @Override
    public void build(String objectValueName, QLBuilder ql, TSearchCriteria criteria) {
        MigrationBatchDomainSkippedReason reason = skippedReasonGetter.apply(criteria);

        // For objectValueName "d" the condition is on "d.skippedReason"; a null reason passes null
        // as the compared value.
        ql.addEqualsCondition(objectValueName + ".skippedReason", reason == null ? null : reason.getReason());

    }

    public SkippedReasonQueryBuilder(Function<TSearchCriteria, MigrationBatchDomainSkippedReason> skippedReasonGetter) {
        this.skippedReasonGetter = skippedReasonGetter;
    }
}

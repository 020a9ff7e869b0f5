/*
 * Search criteria for skipped domains: the shared criteria fields are reached through a delegated
 * common object, created eagerly so delegated calls work on a new instance, plus a skipped-reason
 * field.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.sat.AutoCoverage;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Delegate;

@AutoCoverage
@Getter
@Setter
@ToString
public class MGRMigrationBatchSkippedDomainSearchCriteria implements IMGRMigrationBatchDomainCommonSearchCriteria {
    @Delegate
    private MGRMigrationBatchDomainCommonSearchCriteria commonCriteria = new MGRMigrationBatchDomainCommonSearchCriteria();

    private MigrationBatchDomainSkippedReason skippedReason;

}

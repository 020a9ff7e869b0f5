package com.syratec.sat.migrationbatch.mgr;

import com.syratec.sat.dynamicinfo.DynamicInfoProvider;

/**
 * A row of a geo migration batch's domain search, as the batch pages show it.
 */
public interface IMGRMigrationBatchDomainSearchItem {

    void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider);
}

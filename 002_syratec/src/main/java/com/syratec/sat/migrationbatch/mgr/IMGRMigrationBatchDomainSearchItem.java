package com.syratec.sat.migrationbatch.mgr;

import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.IMigrationBatchDomainSearchItem;

/**
 * A row of a geo migration batch's domain search, as the batch pages show it.
 */
public interface IMGRMigrationBatchDomainSearchItem extends IMigrationBatchDomainSearchItem {

    /**
     * The row refreshes its own changing values from the provider.
     */
    void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider);
}

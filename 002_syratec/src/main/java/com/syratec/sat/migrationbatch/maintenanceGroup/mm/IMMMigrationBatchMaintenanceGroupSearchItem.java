package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.sat.dynamicinfo.DynamicInfoProvider;

/**
 * A row of a maintenance migration batch's group search, as the batch pages show it.
 */
public interface IMMMigrationBatchMaintenanceGroupSearchItem {

    /**
     * The row refreshes its own changing values from the provider.
     */
    void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider);
}

package com.syratec.sat.migrationbatch.lm;

import com.syratec.sat.dynamicinfo.DynamicInfoProvider;

/**
 * A row of a local migration batch's domain search, as the batch pages show it.
 */
public interface ILMMigrationBatchDomainSearchItem {

    void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider);
}

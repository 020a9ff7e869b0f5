package com.syratec.sat.migrationbatch;

import com.syratec.sat.dynamicinfo.DynamicInfoProvider;

/**
 * A row of a migration batch's unit search (a domain or a maintenance group of the batch).
 */
public interface IMigrationBatchUnitSearchItem {

    /** The id of the batch's unit record. */
    Long getId();

    /** Reads the live information of the row (hosts, migration state) anew. */
    void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider);
}

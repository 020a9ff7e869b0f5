package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.migrationbatch.HostDynamicInfoItem;

/**
 * A row of the searches of a maintenance migration batch's groups: the values shared by all states.
 */
public interface IMMMigrationBatchMaintenanceGroupCommonSearchItem {

    Long getId();

    NamedLongIdValue getMaintenanceGroup();

    NamedLongIdValue getSourceProvider();

    NamedLongIdValue getTargetProvider();

    NamedLongIdValue getTargetFreedomFarm();

    /**
     * Group hosts are HostDynamicInfoItem, not the domain host items.
     */
    HostDynamicInfoItem getSourceHost();

    HostDynamicInfoItem getTargetHost();

    /**
     * A primitive long, so it has no null value.
     */
    long getCommittedAt();
}

package com.syratec.sat.migrationbatch.mgr;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

/**
 * A row of the searches of a geo migration batch's domains: the values shared by all states.
 */
public interface IMGRMigrationBatchDomainCommonSearchItem {

    /**
     * Only the commit time is a primitive with no null value.
     */
    Long getId();

    NamedLongIdValue getDomain();

    NamedLongIdValue getSourceProvider();

    NamedLongIdValue getTargetProvider();

    NamedLongIdValue getSourceFreedomFarm();

    NamedLongIdValue getTargetFreedomFarm();

    HostDomainDynamicInfoItem getSourceHost();

    HostDomainDynamicInfoItem getTargetHost();

    long getCommittedAt();
}

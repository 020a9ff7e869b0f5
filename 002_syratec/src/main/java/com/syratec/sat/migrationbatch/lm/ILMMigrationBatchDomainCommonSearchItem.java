package com.syratec.sat.migrationbatch.lm;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

/**
 * A row of the searches of a local migration batch's domains: the values shared by all states.
 */
public interface ILMMigrationBatchDomainCommonSearchItem {

    /**
     * The values may be null, except the commit time.
     */
    Long getId();

    NamedLongIdValue getDomain();

    NamedLongIdValue getSourceProvider();

    NamedLongIdValue getTargetProvider();

    NamedLongIdValue getSourceFreedomFarm();

    NamedLongIdValue getActiveDataCenterTargetFreedomFarm();

    NamedLongIdValue getPdcTargetFreedomFarm();

    NamedLongIdValue getBdcTargetFreedomFarm();

    HostDomainDynamicInfoItem getSourceHost();

    HostDomainDynamicInfoItem getActiveDataCenterTargetHost();

    HostDomainDynamicInfoItem getInactiveDataCenterTargetHost();

    /**
     * A primitive long, so it has no null value, unlike the object getters.
     */
    long getCommittedAt();
}

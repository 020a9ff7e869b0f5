package com.syratec.sat.domain.migration.mgr;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.migrationbatch.MgrDomainMigration;

import java.util.function.Function;

/**
 * Turns a chosen domain into its geo redundancy migration, with the settings of the scheduling
 * form (the same for every domain).
 */
public class MgrDomainMigrationConverter implements Function<NamedIdObject<Long>, MgrDomainMigration> {

    /**
     * Held as given, so apply reads the params' values at the time of each call.
     */
    private final MgrScheduleActionHandler.ActionParams actionParams;

    public MgrDomainMigrationConverter(MgrScheduleActionHandler.ActionParams actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public MgrDomainMigration apply(NamedIdObject<Long> domain) {
        // Every domain gets the same settings and only the domain id differs. No host or farm
        // targets are set.
        return new MgrDomainMigration(domain.getId(), actionParams.isGraceful(), actionParams.getAnnouncementTimeSec(),
                actionParams.getMaxSwitchoverTimeMin(), actionParams.getFailoverTimeoutSec());
    }
}

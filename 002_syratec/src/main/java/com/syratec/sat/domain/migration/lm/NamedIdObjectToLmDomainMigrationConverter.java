package com.syratec.sat.domain.migration.lm;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.migrationbatch.LmDomainMigration;

import java.util.function.Function;

/**
 * Turns a chosen domain into its local migration, with the target hosts, farms and timeouts of
 * the scheduling form (the same for every domain).
 */
public class NamedIdObjectToLmDomainMigrationConverter implements Function<NamedIdObject<Long>, LmDomainMigration> {

    /**
     * Held as given, so apply reads the params' values at the time of each call.
     */
    private final LmScheduleActionHandler.ActionParams actionParams;

    public NamedIdObjectToLmDomainMigrationConverter(LmScheduleActionHandler.ActionParams actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public LmDomainMigration apply(NamedIdObject<Long> domain) {
        // Every domain gets the same targets and timeouts from the form; only the domain id
        // differs.
        return new LmDomainMigration(domain.getId(),
                actionParams.getTargetPdcHostId(), actionParams.getTargetBdcHostId(),
                actionParams.getTargetPdcFreedomFarmId(), actionParams.getTargetBdcFreedomFarmId(),
                (int) actionParams.getAnnouncementTimeSec(), actionParams.getMaxSwitchoverTimeMin(),
                actionParams.getNasMigrationTimeoutMin());
    }
}

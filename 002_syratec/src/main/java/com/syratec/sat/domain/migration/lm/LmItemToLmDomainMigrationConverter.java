package com.syratec.sat.domain.migration.lm;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.migrationbatch.LmDomainMigration;

import java.util.function.Function;

/**
 * Turns an imported item (a domain with its own target hosts and farms) into its local
 * migration, with the timeouts of the import form.
 */
public class LmItemToLmDomainMigrationConverter implements Function<LmItem, LmDomainMigration> {

    /**
     * Held as given, so apply reads the params' values at the time of each call.
     */
    private final LmImportAction.ActionParams actionParams;

    public LmItemToLmDomainMigrationConverter(LmImportAction.ActionParams actionParams) {
        this.actionParams = actionParams;
    }

    @Override
    public LmDomainMigration apply(LmItem item) {
        // Targets come from each item and timeouts from the form, so items can differ in hosts and
        // farms but share timeouts.
        return new LmDomainMigration(item.getId(),
                idOf(item.getTargetPDCHost()), idOf(item.getTargetBDCHost()),
                idOf(item.getTargetPDCFarm()), idOf(item.getTargetBDCFarm()),
                (int) actionParams.getAnnouncementTimeSec(), actionParams.getMaxSwitchoverTimeMin(),
                actionParams.getNasMigrationTimeoutMin());
    }

    /**
     * An item without a target gives a null id.
     */
    private static Long idOf(IdObject<Long> object) {
        return object == null ? null : object.getId();
    }
}

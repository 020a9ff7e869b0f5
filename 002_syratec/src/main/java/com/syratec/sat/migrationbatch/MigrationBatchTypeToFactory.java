package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.seam.SeamUtils;

/**
 * Chooses, by the type of a migration batch, how its details page finds the component that lists
 * the batch's units of a state. The components are named after the type, the state and the kind
 * of unit, e.g. "lmMigrationBatchInProgressDomainComponent".
 */
public class MigrationBatchTypeToFactory {

    /**
     * LM and MGR batches list domains, MM batches list maintenance groups. Any other type throws.
     */
    public IMigrationBatchDetailsComponentFactory createMigrationBatchComponentFactory(MigrationBatchType type) {
        switch (type) {
            case LM:
                return new NamedComponentFactory("lm", "Domain");
            case MGR:
                return new NamedComponentFactory("mgr", "Domain");
            case MM:
                return new NamedComponentFactory("mm", "MaintenanceGroup");
            default:
                throw new IllegalArgumentException("unexpected migration batch type: " + type);
        }
    }

    /** The name of the state in the components' names; a null state is the list of all units. */
    static String stateName(MigrationBatchUnitState state) {
        if (state == null) {
            return "All";
        }
        // Some states share one list. NEW and SCHEDULED both map to "Committed", and FAILED and
        // CANCELED both map to "Failed". A new state needs a case here or it throws.
        switch (state) {
            case NEW:
            case SCHEDULED:
                return "Committed";
            case INPROGRESS:
                return "InProgress";
            case COMPLETED:
                return "Completed";
            case FAILED:
            case CANCELED:
                return "Failed";
            case SKIPPED:
                return "Skipped";
            default:
                throw new IllegalArgumentException("unexpected unit state: " + state);
        }
    }

    /** Finds the unit component by name and points it at the batch. */
    private static final class NamedComponentFactory implements IMigrationBatchDetailsComponentFactory {

        private final String typePrefix;
        private final String unitKind;

        NamedComponentFactory(String typePrefix, String unitKind) {
            this.typePrefix = typePrefix;
            this.unitKind = unitKind;
        }

        @Override
        public IMigrationBatchUnitComponent create(long migrationBatchId, MigrationBatchUnitState state) {
            // Example: MM with FAILED gives "mmMigrationBatchFailedMaintenanceGroupComponent".
            String name = typePrefix + "MigrationBatch" + stateName(state) + unitKind + "Component";
            Object component = SeamUtils.getComponent(name);
            // The instanceof check also rejects null, when no component has that name.
            if (!(component instanceof IMigrationBatchUnitComponent)) {
                throw new IllegalStateException("no migration batch unit component \"" + name + "\"");
            }
            IMigrationBatchUnitComponent unitComponent = (IMigrationBatchUnitComponent) component;
            // The batch id is set on every call, so the returned component always points at the
            // requested batch.
            unitComponent.setMigrationBatchId(migrationBatchId);
            return unitComponent;
        }
    }
}

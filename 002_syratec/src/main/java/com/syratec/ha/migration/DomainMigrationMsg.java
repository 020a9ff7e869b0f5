package com.syratec.ha.migration;

import java.io.Serializable;

/**
 * A message of the high availability manager on the migration of a domain: which domain, which
 * kind of migration, where it is and, when it failed, why.
 */
public class DomainMigrationMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The kinds of domain migration. */
    public enum MigrationType {
        /** To another host of the same data center. */
        LOCAL_MIGRATION,
        /** To the backup data center. */
        MGR_MIGRATION,
        /** Within a maintenance of a farm. */
        MM_MIGRATION
    }

    /** Why a migration failed. */
    public enum MigrationFailReason {
        /**
         * Differs from MigrationBatchDomainFailedReason: this has CANCELED but no REJECTED, so the
         * two do not map one to one.
         */
        UNKNOWN,
        TIMEOUT,
        NAS_MIGRATION_FAILED,
        SWITCHOVER_FAILED,
        CANCELED
    }

    /**
     * Enums serialize by constant name, so renaming a constant breaks reading messages that hold
     * it.
     */
    private final long domainId;
    private final MigrationType migrationType;
    private final MigrationBatchUnitState state;
    private final MigrationFailReason failReason;

    public DomainMigrationMsg(long domainId, MigrationType migrationType, MigrationBatchUnitState state,
                              MigrationFailReason failReason) {
        this.domainId = domainId;
        this.migrationType = migrationType;
        this.state = state;
        this.failReason = failReason;
    }

    public long getDomainId() {
        return domainId;
    }

    public MigrationType getMigrationType() {
        return migrationType;
    }

    public MigrationBatchUnitState getState() {
        return state;
    }

    /** Why the migration failed, or null when it did not. */
    public MigrationFailReason getFailReason() {
        return failReason;
    }

    @Override
    public String toString() {
        // Gives DomainMigrationMsg[7, LOCAL_MIGRATION, FAILED, TIMEOUT]; with no reason the last
        // part is left out.
        return "DomainMigrationMsg[" + domainId + ", " + migrationType + ", " + state
                + (failReason == null ? "" : ", " + failReason) + "]";
    }
}

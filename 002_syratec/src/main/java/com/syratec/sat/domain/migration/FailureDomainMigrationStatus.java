/*
 * Status value for a domain whose migration failed: it keeps the domain id, migration type and the
 * fail reason, and its state is fixed to FAILURE.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class FailureDomainMigrationStatus implements IDomainMigrationStatus {
    private final DomainMigrationState state = DomainMigrationState.FAILURE;
    private final long domainId;
    private final DomainMigrationMsg.MigrationType migrationType;
    private final DomainMigrationMsg.MigrationFailReason reason;

    public FailureDomainMigrationStatus(long domainId, DomainMigrationMsg.MigrationType migrationType,
            DomainMigrationMsg.MigrationFailReason reason) {
        this.domainId = domainId;
        this.migrationType = migrationType;
        this.reason = reason;
    }

    /**
     * No target host is recorded for a failed migration, so this returns null to callers of the
     * status interface.
     */
    @Override
    public NamedIdObject<Long> getToHost() {
        return null;
    }
}

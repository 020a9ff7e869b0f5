/*
 * Status value for a migration still initializing; it holds only the domain id and type, with the
 * state fixed to INITIALIZATION.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class InitializationDomainMigrationStatus implements IDomainMigrationStatus {
    private final DomainMigrationState state = DomainMigrationState.INITIALIZATION;
    private final long domainId;
    private final DomainMigrationMsg.MigrationType migrationType;

    public InitializationDomainMigrationStatus(long domainId, DomainMigrationMsg.MigrationType migrationType) {
        this.domainId = domainId;
        this.migrationType = migrationType;
    }

    /**
     * No target host has been chosen yet in this state, so null is returned.
     */
    @Override
    public NamedIdObject<Long> getToHost() {
        return null;
    }

}

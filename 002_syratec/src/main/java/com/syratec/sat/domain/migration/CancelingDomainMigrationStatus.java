/*
 * Status value for a domain whose migration is being canceled: it records only the domain id and
 * migration type, and its state is fixed to CANCELING for every instance.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class CancelingDomainMigrationStatus implements IDomainMigrationStatus {
    private final DomainMigrationState state = DomainMigrationState.CANCELING;

    private final long domainId;
    private final DomainMigrationMsg.MigrationType migrationType;

    public CancelingDomainMigrationStatus(long domainId, DomainMigrationMsg.MigrationType migrationType) {
        this.domainId = domainId;
        this.migrationType = migrationType;
    }

    /**
     * A canceling status keeps no target host, so callers reading the target through the shared
     * status interface must expect null here.
     */
    @Override
    public NamedIdObject<Long> getToHost() {
        return null;
    }
}

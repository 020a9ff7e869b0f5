/*
 * Status value for a migration scheduled between two hosts; it keeps both hosts and the planned
 * start time, and its state is fixed to SCHEDULED.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class ScheduledDomainMigrationStatus implements IDomainMigrationStatus {
    private final DomainMigrationState state = DomainMigrationState.SCHEDULED;

    private final long domainId;
    private final DomainMigrationMsg.MigrationType migrationType;

    private final NamedIdObject<Long> fromHost;
    private final NamedIdObject<Long> toHost;
    /**
     * Stored as a raw long supplied by the caller; this class does no conversion or validation of
     * it.
     */
    private final long startTime;

    public ScheduledDomainMigrationStatus(long domainId, DomainMigrationMsg.MigrationType migrationType,
            NamedIdObject<Long> fromHost, NamedIdObject<Long> toHost, long startTime) {
        this.domainId = domainId;
        this.migrationType = migrationType;
        this.fromHost = fromHost;
        this.toHost = toHost;
        this.startTime = startTime;
    }
}

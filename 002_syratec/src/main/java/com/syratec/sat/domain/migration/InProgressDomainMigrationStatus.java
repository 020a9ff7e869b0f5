/*
 * Status value for a running domain migration: besides the hosts and force time it can carry the
 * source's agent and call counts. Counts are held as Integer so that an unknown value is
 * represented as null.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@Getter
@ToString
public class InProgressDomainMigrationStatus implements IDomainMigrationStatus {
    private final DomainMigrationState state = DomainMigrationState.INPROGRESS;

    private final long domainId;
    private final DomainMigrationMsg.MigrationType migrationType;

    private final NamedIdObject<Long> fromHost;
    private final NamedIdObject<Long> toHost;
    private final long forceTime;

    /**
     * Used Integer because this value can be null
     */
    private final Integer sourceAgentCount;
    private final Integer sourceCallCount;

    public InProgressDomainMigrationStatus(long domainId, DomainMigrationMsg.MigrationType migrationType,
            NamedIdObject<Long> fromHost, NamedIdObject<Long> toHost,
            long forceTime, Integer sourceAgentCount, Integer sourceCallCount) {
        this.domainId = domainId;
        this.migrationType = migrationType;
        this.fromHost = fromHost;
        this.toHost = toHost;
        this.forceTime = forceTime;
        // Negative counts are treated as unknown: -1 becomes null, while 0 and 5 are kept as
        // given; the same rule applies to the call count below.
        this.sourceAgentCount = sourceAgentCount != null && sourceAgentCount >= 0 ? sourceAgentCount : null;
        this.sourceCallCount = sourceCallCount != null && sourceCallCount >= 0 ? sourceCallCount : null;
    }
}

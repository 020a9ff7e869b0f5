/*
 * Status value for a forced domain migration, holding the source and target hosts as named id
 * objects; the state is fixed to FORCED, and Lombok generates getters and toString.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class ForcedDomainMigrationStatus implements IDomainMigrationStatus {
    /**
     * Constant per class, so a status object's state is determined by its type rather than by a
     * constructor argument.
     */
    private final DomainMigrationState state = DomainMigrationState.FORCED;
    private final long domainId;
    private final DomainMigrationMsg.MigrationType migrationType;
    private final NamedIdObject<Long> fromHost;
    private final NamedIdObject<Long> toHost;

    public ForcedDomainMigrationStatus(long domainId, DomainMigrationMsg.MigrationType migrationType,
            NamedIdObject<Long> fromHost, NamedIdObject<Long> toHost) {
        this.domainId = domainId;
        this.migrationType = migrationType;
        this.fromHost = fromHost;
        this.toHost = toHost;
    }
}

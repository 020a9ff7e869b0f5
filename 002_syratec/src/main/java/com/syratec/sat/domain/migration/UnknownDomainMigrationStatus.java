/*
 * Describes a domain whose migration state is fixed at UNKNOWN and carries only the domain id and
 * a free-text details string. Target host and migration type are not known and come back as null.
 * toString prints the state, id and details.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;

public class UnknownDomainMigrationStatus implements IDomainMigrationStatus {

    private final DomainMigrationState state = DomainMigrationState.UNKNOWN;
    private final long domainId;
    private final String details;

    public UnknownDomainMigrationStatus(long domainId, String details) {
        this.domainId = domainId;
        this.details = details;
    }

    @Override
    public NamedIdObject<Long> getToHost() {
        // No target host exists for an unknown status, so callers reading it through
        // IDomainMigrationStatus must handle null.
        return null;
    }


    @Override
    public DomainMigrationMsg.MigrationType getMigrationType() {
        return null;
    }

    @Override
    public DomainMigrationState getState() {
        return state;
    }

    @Override
    public long getDomainId() {
        return domainId;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "UnknownDomainMigrationStatus(" +
                "state=" + this.getState() +
                ", domainId=" + this.getDomainId() +
                ", details=" + this.getDetails() +
                ")";
    }
}

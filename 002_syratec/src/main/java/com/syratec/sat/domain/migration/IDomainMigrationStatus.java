package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;

/**
 * The migration status of a domain: its state, the kind of migration and, while one runs, the
 * target host.
 */
public interface IDomainMigrationStatus {

    DomainMigrationState getState();

    /**
     * A primitive long, so a status always carries an id.
     */
    long getDomainId();

    DomainMigrationMsg.MigrationType getMigrationType();

    /** The host the domain migrates to; null when there is none. */
    NamedIdObject<Long> getToHost();
}

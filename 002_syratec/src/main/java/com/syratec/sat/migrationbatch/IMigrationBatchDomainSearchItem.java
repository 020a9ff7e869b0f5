package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.NamedLongIdValue;

/**
 * A row of a migration batch's domain search.
 */
public interface IMigrationBatchDomainSearchItem extends IMigrationBatchUnitSearchItem {

    /**
     * May be null; such rows are skipped when domains are watched or selected.
     */
    NamedLongIdValue getDomain();
}

/*
 * Serializable snapshot of a migration batch's id and type, built from the batch entity.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@ToString
@Getter
public class LastActiveMigrationBatchItem implements Serializable {

    private long id;

    private MigrationBatchType type;

    public LastActiveMigrationBatchItem(MigrationBatchLocal dbMigrationBatch) {
        this.id = dbMigrationBatch.getId();
        // An unrecognised migration type code yields a null type instead of an exception.
        this.type = MigrationBatchType.getByType(dbMigrationBatch.getMigrationType()).orElse(null);
    }
}

/*
 * Pairs an item that could not be added to a migration batch with the message explaining why;
 * MigrationBatchBulkOperationResult builds one for each reported failure.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class AddToMigrationBatchFailure {

    private NamedIdObject<Long> item;

    private String failureMessage;

    public AddToMigrationBatchFailure(NamedIdObject<Long> item, String failureMessage) {
        this.item = item;
        this.failureMessage = failureMessage;
    }
}

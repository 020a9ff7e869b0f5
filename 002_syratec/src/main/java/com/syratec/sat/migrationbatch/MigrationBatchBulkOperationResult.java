/*
 * Summarises adding domains to a migration batch: the batch's id and name, the counts of total,
 * added and skipped domains, and one failure entry per failed domain. Each failure's domain name
 * is resolved from the input collection by unit id.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.batchprocessing.api.Failure;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@AutoCoverage
@Getter
@Setter
@ToString
public class MigrationBatchBulkOperationResult {

    private NamedIdObject<Long> migrationBatch;

    private long total;

    private long added;

    private long skipped;

    private List<AddToMigrationBatchFailure> failures;

    public MigrationBatchBulkOperationResult(MigrationBatchParams migrationBatchParams, MigrationBatchOperationResult operationResult, Collection<? extends NamedIdObject<Long>> domainsToAdd) {
        // A new batch takes the name the user entered, an existing one the selected batch's name;
        // the id comes from the operation result in both cases.
        String migrationBatchName = migrationBatchParams.isNew() ? migrationBatchParams.getBatchName() : migrationBatchParams.getSelectedBatch().getName();
        this.migrationBatch = NamedIdObject.Factory.create(operationResult.getBatchId(), migrationBatchName);

        total = domainsToAdd.size();
        // Example: 10 domains with 2 failures gives total 10 and added 8; the skipped count is
        // reported separately and is not subtracted here.
        added = domainsToAdd.size() - operationResult.getFailures().size();
        skipped = operationResult.getSkippedCount();

        // Collectors.toMap throws IllegalStateException if two input domains share an id.
        Map<Long, String> domainIdToNameMap = domainsToAdd.stream().collect(Collectors.toMap(IdObject::getId, NamedObject::getName));

        Function<Failure, AddToMigrationBatchFailure> converter = failure -> {
            // A failure whose unit id is not among the input domains gets a null name.
            NamedIdObject<Long> domainFailure = NamedIdObject.Factory.create(failure.getUnitId(), domainIdToNameMap.get(failure.getUnitId()));
            return new AddToMigrationBatchFailure(domainFailure, failure.getFailureMessage());
        };
        this.failures = operationResult.getFailures().stream().map(converter).collect(Collectors.toList());
    }
}

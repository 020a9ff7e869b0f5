package com.syratec.ha.batchprocessing.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result of adding units to a migration batch: the batch, the units that failed and how
 * many were skipped.
 */
public class MigrationBatchOperationResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long batchId;
    private final List<Failure> failures;
    private final int skippedCount;

    public MigrationBatchOperationResult(long batchId, List<Failure> failures, int skippedCount) {
        this.batchId = batchId;
        // Copied so later changes to the caller's list do not show here; null becomes an empty
        // list.
        this.failures = failures == null ? new ArrayList<Failure>() : new ArrayList<Failure>(failures);
        this.skippedCount = skippedCount;
    }

    public long getBatchId() {
        return batchId;
    }

    public List<Failure> getFailures() {
        // A read-only view; add or remove on it throws UnsupportedOperationException.
        return Collections.unmodifiableList(failures);
    }

    public int getSkippedCount() {
        return skippedCount;
    }
}

package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;

/**
 * Pauses a migration batch (no more of its units start) or resumes it.
 */
public class PauseMigrationBatchOperation {

    /**
     * true pauses the batch and false resumes it.
     */
    public void perform(HaManagerServiceMBean service, long migrationBatchId, boolean paused) {
        service.setMigrationBatchPaused(migrationBatchId, paused);
    }
}

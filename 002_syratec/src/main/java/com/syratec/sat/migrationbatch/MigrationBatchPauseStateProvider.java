package com.syratec.sat.migrationbatch;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The application component through which the pages get the paused state of migration batches;
 * the dynamic information provider hands it to them.
 */
@Name("migrationBatchPauseStateProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class MigrationBatchPauseStateProvider {
}

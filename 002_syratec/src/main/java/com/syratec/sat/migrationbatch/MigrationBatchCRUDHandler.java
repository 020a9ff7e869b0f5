package com.syratec.sat.migrationbatch;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.TransactionManager;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Reads a migration batch for its details page and stores what the page edits of it (name and
 * priority).
 */
@Name("migrationBatchCRUDHandler")
@Scope(ScopeType.EVENT)
public class MigrationBatchCRUDHandler {

    @In
    private TransactionManager transactionManager;

    public MigrationBatchCRUDItem read(long migrationBatchId) throws KnownException {
        // The item is built inside the transaction, so the entity is read while it is open.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            MigrationBatchCRUDItem item = new MigrationBatchCRUDItem(Entity.MIGRATION_BATCH.find(migrationBatchId));
            t.commit();
            return item;
        }
    }

    /** Stores the item's name and priority; fails when the batch was changed meanwhile. */
    public void update(MigrationBatchCRUDItem item) throws KnownException {
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            MigrationBatchLocal local = Entity.MIGRATION_BATCH.find(item.getId());
            // The version check comes before any setter, so a stale item leaves the batch
            // unchanged.
            OptimisticLockException.check(Entity.MIGRATION_BATCH.getObjectType(), local.getEntityVersion(), item.getEntityVersion());
            local.setName(item.getName());
            // A null priority is stored as null; otherwise its getPriority() value is stored.
            local.setPriority(item.getPriority() == null ? null : item.getPriority().getPriority());
            t.commit();
        }
    }
}

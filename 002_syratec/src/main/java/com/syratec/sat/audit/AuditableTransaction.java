package com.syratec.sat.audit;

import com.syratec.datamodel.Transaction;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A transaction whose changes are written to the operation log under one action once it commits;
 * closing it without a commit rolls it back and logs nothing.
 */
public class AuditableTransaction implements AutoCloseable {

    private final Transaction transaction;
    private final String action;
    private final IAuditor auditor;
    private final List<Object[]> audited = new ArrayList<>();

    public AuditableTransaction(Transaction transaction, String action, IAuditor auditor) {
        this.transaction = transaction;
        this.action = action;
        this.auditor = auditor;
    }

    /** Finds the entity that is about to be updated and records it for the log. */
    public <L> L auditUpdate(IEntity<?, L, Long> entity, Long id) throws DBObjectNotFoundException {
        // Nothing is recorded when the entity is not found.
        L local = entity.find(id);
        audited.add(new Object[] {entity.getObjectType(), id});
        return local;
    }

    public String getAction() {
        return action;
    }

    public void commit() {
        // Logged only after the commit returns; a commit that throws logs nothing.
        transaction.commit();
        for (Object[] entry : audited) {
            auditor.audit(action, (String) entry[0], entry[1], null);
        }
        // Cleared so a second commit does not log the same objects again.
        audited.clear();
    }

    @Override
    public void close() {
        // Does not log; entries of an uncommitted transaction are dropped with this object.
        transaction.close();
    }
}

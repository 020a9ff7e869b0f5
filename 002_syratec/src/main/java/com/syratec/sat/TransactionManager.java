package com.syratec.sat;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.audit.IAuditor;
import com.syratec.sat.audit.LogAuditor;
import com.syratec.sat.seam.SeamUtils;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Begins the console's transactions over the container's user transaction.
 */
@Name("transactionManager")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class TransactionManager {

    /** Joins the transaction active on this thread, or begins one. */
    public Transaction beginJoinableTransaction() {
        return TransactionUtils.beginJoinableTransaction();
    }

    /** Begins a transaction of its own. */
    public Transaction beginNewTransaction() {
        return TransactionUtils.beginNewTransaction();
    }

    /** A joinable transaction whose changes are logged under the action when it commits. */
    public AuditableTransaction beginAuditableTransaction(String action) {
        // Needs a logged-in user; the log names the user who began the transaction.
        IAuditor auditor = new LogAuditor(SeamUtils.getLoggedInUser().getUserName());
        // Joinable, so the audited changes may belong to a transaction begun further up the call.
        return new AuditableTransaction(beginJoinableTransaction(), action, auditor);
    }

    /** Whether a transaction is active (or marked for rollback) on this thread. */
    public boolean isInTransaction() {
        try {
            UserTransaction ut = (UserTransaction) new InitialContext().lookup(TransactionUtils.USER_TRANSACTION_NAME);
            int status = ut.getStatus();
            // A transaction marked for rollback is still bound to the thread, so it counts as one.
            return status == Status.STATUS_ACTIVE || status == Status.STATUS_MARKED_ROLLBACK;
        } catch (NamingException | SystemException e) {
            // A failed lookup or status query reads as no transaction.
            return false;
        }
    }
}

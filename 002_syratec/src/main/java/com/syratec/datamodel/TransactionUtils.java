package com.syratec.datamodel;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.NotSupportedException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * Begins transactions over the container's user transaction, found by its standard name.
 */
public final class TransactionUtils {

    /** The standard name of the user transaction in the naming service. */
    public static final String USER_TRANSACTION_NAME = "java:comp/UserTransaction";

    private TransactionUtils() {
    }

    /** Joins the transaction that is active on this thread, or begins one. */
    public static Transaction beginJoinableTransaction() {
        UserTransaction ut = lookup();
        try {
            // A transaction marked for rollback is joined too, because begin would throw
            // NotSupportedException on a thread that already has one.
            if (ut.getStatus() == Status.STATUS_ACTIVE || ut.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
                // Not owner: the returned Transaction never commits or rolls back the outer
                // transaction.
                return new Transaction(ut, false);
            }
            ut.begin();
            return new Transaction(ut, true);
        } catch (SystemException | NotSupportedException e) {
            throw new Transaction.TransactionException("Cannot begin transaction", e);
        }
    }

    /** Begins a transaction; fails when one is active on this thread already. */
    public static Transaction beginNewTransaction() {
        UserTransaction ut = lookup();
        try {
            // Throws NotSupportedException, wrapped below, when this thread already has a
            // transaction.
            ut.begin();
            return new Transaction(ut, true);
        } catch (SystemException | NotSupportedException e) {
            throw new Transaction.TransactionException("Cannot begin transaction", e);
        }
    }

    private static UserTransaction lookup() {
        try {
            // A new InitialContext and lookup each time a transaction is begun.
            return (UserTransaction) new InitialContext().lookup(USER_TRANSACTION_NAME);
        } catch (NamingException e) {
            throw new Transaction.TransactionException("No user transaction at " + USER_TRANSACTION_NAME, e);
        }
    }
}

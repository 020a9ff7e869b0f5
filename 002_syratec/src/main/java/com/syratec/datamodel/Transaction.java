package com.syratec.datamodel;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * A unit of work on the application's data sources, over the container's user transaction. A
 * joined transaction (one that was active already) is left to its owner: commit does nothing
 * and rollback only marks it for rollback. {@link #end()} and {@link #close()} roll back what a
 * transaction they began did not commit.
 */
public class Transaction implements AutoCloseable {

    private final UserTransaction userTransaction;
    private final boolean owner;
    /**
     * Set by the first commit or rollback; later calls then do nothing.
     */
    private boolean completed;

    Transaction(UserTransaction userTransaction, boolean owner) {
        this.userTransaction = userTransaction;
        this.owner = owner;
    }

    public void commit() {
        if (completed) {
            return;
        }
        // Set before the call, so a failed commit is not retried and end() will not roll it back.
        completed = true;
        // A joined transaction is completed by whoever began it.
        if (!owner) {
            return;
        }
        try {
            // Committing a transaction marked rollback-only throws a RollbackException; rolling it
            // back ends it without that failure.
            if (userTransaction.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
                userTransaction.rollback();
            } else {
                userTransaction.commit();
            }
        } catch (Exception e) {
            throw new TransactionException("Cannot commit transaction", e);
        }
    }

    public void rollback() {
        if (completed) {
            return;
        }
        completed = true;
        try {
            if (owner) {
                userTransaction.rollback();
            } else if (userTransaction.getStatus() == Status.STATUS_ACTIVE) {
                userTransaction.setRollbackOnly();
            }
        } catch (SystemException | RuntimeException e) {
            throw new TransactionException("Cannot roll back transaction", e);
        }
    }

    /** Ends the transaction: rolls back unless it was committed or joined. */
    public void end() {
        // Joined transactions stay open for their owner.
        if (!completed && owner) {
            rollback();
        }
    }

    @Override
    public void close() {
        end();
    }

    /** The transaction could not be begun or completed. */
    public static class TransactionException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public TransactionException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}

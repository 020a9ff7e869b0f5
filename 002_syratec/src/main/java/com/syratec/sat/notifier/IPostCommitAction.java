package com.syratec.sat.notifier;

import com.syratec.inf.interfaces.KnownException;

/**
 * Work that runs once the transaction that asked for it has committed (e.g. notifying other
 * servers of the change).
 */
public interface IPostCommitAction {

    /**
     * Runs after the commit, so a failure here cannot roll back the committed change.
     */
    void perform() throws KnownException;
}

/*
 * Checked exception that carries the per-user failures of a change to a user list, which the add
 * dialog displays.
 */
package com.syratec.cc.ui.admin.user;

import java.util.Collection;
import java.util.Collections;

public final class UsersListModificationException extends Exception {
    private final Collection<UsersListModificationFailure> failures;

    public UsersListModificationException(Collection<UsersListModificationFailure> failures) {
        // Wraps the given collection without copying it, so callers can't change the failures
        // through getFailures but later changes to the original collection still show through.
        this.failures = Collections.unmodifiableCollection(failures);
    }

    public Collection<UsersListModificationFailure> getFailures() {
        return failures;
    }
}

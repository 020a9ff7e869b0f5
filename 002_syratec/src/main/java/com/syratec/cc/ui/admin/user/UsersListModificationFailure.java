/*
 * Immutable pair of a user and the text cause for why the change to that user failed.
 */
package com.syratec.cc.ui.admin.user;

import com.syratec.inf.interfaces.UserKeyValue;

public final class UsersListModificationFailure {
    private final UserKeyValue user;
    private final String cause;

    public UsersListModificationFailure(UserKeyValue user, String cause) {
        this.user = user;
        this.cause = cause;
    }

    public UserKeyValue getUser() {
        return user;
    }

    public String getCause() {
        return cause;
    }
}

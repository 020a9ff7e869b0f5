/*
 * Implements every UserSelectionModel method as a no-op: listener registration and adding or
 * removing users are ignored, and both user getters return null, so a subclass overrides only what
 * it needs.
 */
package com.syratec.cc.ui.admin.user;

import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.ui.mvc.ModelListener;

import java.util.Collection;

public class UserSelectionModelAdapter implements UserSelectionModel {

    @Override
    public void addListener(ModelListener listener) {
    }

    @Override
    public void addUsers(Collection<? extends UserKeyValue> users) {
    }

    @Override
    public Collection<? extends UserKeyValue> getAvailableUsers() {
        return null;
    }

    @Override
    public Collection<? extends UserKeyValue> getUsers() {
        return null;
    }

    @Override
    public void removeListener(ModelListener listener) {
    }

    @Override
    public void removeUsers(Collection<? extends UserKeyValue> users) {
    }
}

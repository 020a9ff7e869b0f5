package com.syratec.cc.ui.admin.user;

import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.ui.mvc.Model;

import java.util.Collection;

/**
 * Interface that defines methods necessary to support selecting users with selected and available lists.
 */
public interface UserSelectionModel extends Model {

    /**
     * The currently selected users
     */
    public Collection<? extends UserKeyValue> getUsers();

    /**
     * The users available for selection
     */
    public Collection<? extends UserKeyValue> getAvailableUsers();

    /**
     * Add the selected users to the model. An exception may be thrown if the users cannot be added.
     */
    public void addUsers(Collection<? extends UserKeyValue> users) throws UsersListModificationException;

    /**
     * Remove the selected users from the model.
     */
    public void removeUsers(Collection<? extends UserKeyValue> users);

}

/*
 * Holds the editable state of one agent group for its dialog. The name and description setters
 * write into the held value and notify listeners only when the text really changes. Membership is
 * a collection of user ids that also tracks the ids added and removed during the edit. The id
 * lists are turned into UserKeyValue entries by looking up names in the users object storage, and
 * getAvailableUsers offers the candidates that can still join. createSubscription attaches a
 * listener to the user storage and closeSubscription detaches it, so the two calls must come in
 * pairs.
 */
package com.syratec.cc.ui.admin.node.agentgroup;

import com.syratec.cc.interfaces.AgentGroupFullValue;
import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialogModel;
import com.syratec.cc.ui.admin.user.UserSelectionModel;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RoleValue;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class AgentGroupDialogModel extends ItemNodeDialogModel<AgentGroupFullValue> implements UserSelectionModel {
    private static final Logger                  LOG = 
        new Logger(AgentGroupDialogModel.class);

    /**
     * Stays null until createSubscription runs. The same instance must be passed to
     * removeChangeListener.
     */
    private ObjectStorageChangeListener<UserValue> userListener;

    protected AgentGroupDialogModel(AgentGroupFullValue oldValue, CCAdministrator admin,
                                        Validator<String, KnownException> nameValidator) {
        super(oldValue, nameValidator, admin);
        LOG.entering("<init>", oldValue, nameValidator, admin);
    }


    /**
     * The name must not be null, because equals is called on it. The equality check turns a
     * repeated value into a no-op, so GeneralTabController.update writing the model's own text
     * back into the field does not trigger another notification.
     */
    public void setName(String name) {
        LOG.entering("setName", name);
        if(!name.equals(value.getName())){
            value.setName(name);
            notifyListeners();
        }
    }

    public String getDescription() {
        return value.getDescription();
    }

    /**
     * Follows the same rule as setName: the description must be non-null, and listeners fire only
     * when the value changes.
     */
    public void setDescription(String description) {
        LOG.entering("setDescription", description);
        if(!description.equals(value.getDescription())){
            value.setDescription(description);
            notifyListeners();
        }
    }

    @Override
    protected ObjectStorage<AgentGroupFullValue> getObjectStorage() {
        return admin.getObjectsCache().getAgentGroups();
    }
    
    public ObjectStorage<UserValue> getUsersObjectStorage() {
        return admin.getObjectsCache().getUsers();
    }

    public Collection<UserKeyValue> getUsers() {
        return getUserKeys(value.getUsers());
    }

    /**
     * Starts from every user in storage and drops those who are already members or who hold
     * neither the Agent nor the DomainSupervisor role. It then adds the users removed during this
     * edit, whatever their roles. Example: members {A}; storage holds A (Agent), B (Agent) and C
     * (no role); D was removed this session. The result holds the keys for B and D.
     */
    public Collection<UserKeyValue> getAvailableUsers() {
        final ObjectStorage<UserValue> usersStorage = getUsersObjectStorage();
        // Maps the current member keys to UserValue objects by id, so that contains() compares
        // them with the storage entries.
        final Collection<UserValue> selectedUsers = CollectionDecorator.create(this.getUsers(), new Getter<UserKeyValue, UserValue>() {
            @Override
            public UserValue get(UserKeyValue obj) throws RuntimeException {
                return usersStorage.findById(obj.getId());
            }
        });
        // Copies the storage values, because iterator.remove below must not alter the storage's
        // own collection.
        final Collection<UserValue> users = new ArrayList<UserValue>(usersStorage.getValues());
        final Iterator<UserValue> iterator = users.iterator();
        while (iterator.hasNext()) {
            UserValue user = iterator.next();
            if (!selectedUsers.contains(user) && hasAgentOrSupervisorRole(user)) {
                continue;
            } else {
                iterator.remove();
            }
        }
        final Collection<UserKeyValue> userKeys = getUserKeys(value.getUsers().getRemoved());
        // A HashSet merges the two sources, so a user who is both a removed member and a fresh
        // candidate is listed once.
        final Set<UserKeyValue> result = new HashSet<UserKeyValue>(userKeys);
        result.addAll(CollectionDecorator.create(users, new Getter<UserValue, UserKeyValue>() {
            @Override
            public UserKeyValue get(UserValue obj) throws RuntimeException {
                return new UserKeyValue(obj);
            }
        }));
        return result;
    }
    
    /**
     * Builds each key from its id plus the user's name, as looked up in the users storage.
     */
    private Collection<UserKeyValue> getUserKeys(final Collection<Long> userIds) {
        return CollectionDecorator.create(userIds, new Getter<Long, UserKeyValue>() {
            @Override
            public UserKeyValue get(Long id) {
                return new UserKeyValue(id, getUsersObjectStorage().getName(id));
            }
        });
    }

    /**
     * This changes the caller's collection: removeAll strips out users who are already members, so
     * a mutable collection must be passed. Only users holding the Agent or DomainSupervisor role
     * are added. Listeners fire whenever anything is left after that step, even if no one passed
     * the role check.
     */
    public void addUsers(Collection<? extends UserKeyValue> users) {
        LOG.entering("addUsers", users);
        users.removeAll(getUsers());
        if(!users.isEmpty()) {
            for(UserKeyValue key : users) {
                if(CCUtilsLight.userHasRole(
                                            getUsersObjectStorage().findById(key.getId()), 
                                            new String[] {"Agent", "DomainSupervisor"})) {
                    value.getUsers().add(key.getId());
                }
            }
            notifyListeners();
        }
    }

    public void removeUsers(Collection<? extends UserKeyValue> users) {
        LOG.entering("removeUsers", users);
        // Keeps only the requested keys that are current members, so unknown keys are ignored and
        // the caller's collection is not touched.
        Collection<UserKeyValue> matchingUsers = new ArrayList<UserKeyValue>(getUsers());
        matchingUsers.retainAll(users);
        
        if (!matchingUsers.isEmpty()) {
            for (UserKeyValue key : matchingUsers) {
                value.getUsers().remove(key.getId());
            }
            notifyListeners();
        }
    }
    
    /**
     * Role names are matched exactly. These are the same two names that addUsers checks through
     * CCUtilsLight.
     */
    private static boolean hasAgentOrSupervisorRole(UserValue user) {
        for (RoleValue v : user.getRoles()) {
            if ("Agent".equals(v.getName())
                            || "DomainSupervisor".equals(v.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void createSubscription() {
        super.createSubscription();
        
        userListener = new ObjectStorageChangeListener<UserValue>() {
            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<UserValue> event) {
                // Only deletions matter here. Only ids added during this edit are dropped, so
                // members saved earlier keep their ids even if the user is deleted.
                if(event.getAction() == ObjectStorageChangeEvent.Action.REMOVE) {
                    boolean wereRemoves = false;
                    for(UserValue userValue : event.getValues()) {
                        if(value.getUsers().getAdded().contains(userValue.getId())) {
                            value.getUsers().remove(userValue.getId());
                            wereRemoves = true;
                        }
                    }
                    if(wereRemoves) {
                        notifyListeners();
                    }
                }
            }
        };
        
        getUsersObjectStorage().addChangeListener(userListener);
    }


    @Override
    protected void closeSubscription() {
        // Detaches the user listener first, which reverses the order used in createSubscription.
        getUsersObjectStorage().removeChangeListener(userListener);
        super.closeSubscription();
    }
}

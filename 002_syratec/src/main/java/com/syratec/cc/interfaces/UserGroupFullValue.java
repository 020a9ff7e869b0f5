/*
 * Extends the user group transfer object with a whisper prompt id, a message of the day, and three
 * DiffCollections of member user ids, user keys and prompts. User keys and prompts change only
 * through the add, remove, update and set...Added methods, which all go through the
 * DiffCollection. Its record of changes can then be read back with getAddedUserKeys and its peers.
 * The clean methods drop that record once it has been handled.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.util.DiffCollection;

import java.util.Collection;

/**
 * User group full value as the server and its clients exchange it.
 */
public class UserGroupFullValue extends UserGroupValue {

    private static final long serialVersionUID = 1L;

    private Long whisperPromptId;
    /**
     * Not final and handed out by getUsers, so callers change the members directly on the returned
     * collection.
     */
    private DiffCollection<Long> users = new DiffCollection<>();
    private String motD;
    private final DiffCollection<UserKeyValue> userKeys = new DiffCollection<>();
    private final DiffCollection<UserGroupPromptValue> prompts = new DiffCollection<>();

    public UserGroupFullValue() {
    }

    public Long getWhisperPromptId() {
        return whisperPromptId;
    }

    public DiffCollection<Long> getUsers() {
        return users;
    }

    public void setMotD(String motD) {
        this.motD = motD;
    }

    public String getMotD() {
        return motD;
    }

    public void setWhisperPromptId(Long whisperPromptId) {
        this.whisperPromptId = whisperPromptId;
    }

    public void addUserKey(UserKeyValue value) {
        userKeys.add(value);
    }

    public void removeUserKey(UserKeyValue value) {
        userKeys.remove(value);
    }

    public void updateUserKey(UserKeyValue value) {
        userKeys.update(value);
    }

    /** Adds the values as new ones. */
    public void setAddedUserKeys(Collection<? extends UserKeyValue> values) {
        // An empty collection adds nothing; a null one throws NullPointerException at the loop.
        for (UserKeyValue value : values) {
            userKeys.add(value);
        }
    }

    /** Adds the values as new ones. */
    public void setOnceAddedUserKeys(Collection<? extends UserKeyValue> values) {
        // Goes through the same add call as setAddedUserKeys.
        for (UserKeyValue value : values) {
            userKeys.add(value);
        }
    }

    public UserKeyValue[] getUserKeys() {
        // Copies the current values into a new array, so writes to the array leave the collection
        // unchanged.
        return userKeys.getValues().toArray(new UserKeyValue[0]);
    }

    public Collection<UserKeyValue> getAddedUserKeys() {
        return userKeys.getAdded();
    }

    public Collection<UserKeyValue> getRemovedUserKeys() {
        return userKeys.getRemoved();
    }

    public Collection<UserKeyValue> getOnceAddedUserKeys() {
        return userKeys.getOnceAdded();
    }

    /** Forgets the recorded changes; the current values stay. */
    public void cleanUserKey() {
        // Call this only after the added and removed keys have been read, since they are gone
        // afterwards.
        userKeys.clearDiff();
    }

    public void addPrompt(UserGroupPromptValue value) {
        prompts.add(value);
    }

    public void removePrompt(UserGroupPromptValue value) {
        prompts.remove(value);
    }

    /** Adds the values as new ones. */
    public void setAddedPrompts(Collection<? extends UserGroupPromptValue> values) {
        for (UserGroupPromptValue value : values) {
            prompts.add(value);
        }
    }

    /** Adds the values as new ones. */
    public void setOnceAddedPrompts(Collection<? extends UserGroupPromptValue> values) {
        for (UserGroupPromptValue value : values) {
            prompts.add(value);
        }
    }

    public UserGroupPromptValue[] getPrompts() {
        // A new array of the current prompts, built the same way as in getUserKeys.
        return prompts.getValues().toArray(new UserGroupPromptValue[0]);
    }

    /** Forgets the recorded changes; the current values stay. */
    public void cleanPrompt() {
        prompts.clearDiff();
    }
}

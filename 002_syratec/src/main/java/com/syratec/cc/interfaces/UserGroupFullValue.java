package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.util.DiffCollection;

import java.util.Collection;

/**
 * Value object of the contact-centre server: user group full value.
 */
public class UserGroupFullValue extends UserGroupValue {

    private static final long serialVersionUID = 1L;

    private Long whisperPromptId;
    private Long id;
    private DiffCollection<Long> users = new DiffCollection<>();
    private String description;
    private String motD;
    private int keepVMailsIntervalType;
    private long keepVMailsDaysInterval;
    private long keepVMailsWeeksInterval;
    private Integer speedOfAnswer;
    private Integer minimumTime;
    private final DiffCollection<UserKeyValue> userKeys = new DiffCollection<>();
    private final DiffCollection<UserGroupPromptValue> prompts = new DiffCollection<>();

    public UserGroupFullValue() {
    }

    public Long getWhisperPromptId() {
        return whisperPromptId;
    }

    public Long getId() {
        return id;
    }

    public DiffCollection<Long> getUsers() {
        return users;
    }

    public String getDescription() {
        return description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMotD(String motD) {
        this.motD = motD;
    }

    public void setKeepVMailsIntervalType(int keepVMailsIntervalType) {
        this.keepVMailsIntervalType = keepVMailsIntervalType;
    }

    public void setKeepVMailsDaysInterval(long keepVMailsDaysInterval) {
        this.keepVMailsDaysInterval = keepVMailsDaysInterval;
    }

    public void setKeepVMailsWeeksInterval(long keepVMailsWeeksInterval) {
        this.keepVMailsWeeksInterval = keepVMailsWeeksInterval;
    }

    public void setSpeedOfAnswer(Integer speedOfAnswer) {
        this.speedOfAnswer = speedOfAnswer;
    }

    public void setMinimumTime(Integer minimumTime) {
        this.minimumTime = minimumTime;
    }

    public String getMotD() {
        return motD;
    }

    public int getKeepVMailsIntervalType() {
        return keepVMailsIntervalType;
    }

    public long getKeepVMailsWeeksInterval() {
        return keepVMailsWeeksInterval;
    }

    public long getKeepVMailsDaysInterval() {
        return keepVMailsDaysInterval;
    }

    public Integer getMinimumTime() {
        return minimumTime;
    }

    public Integer getSpeedOfAnswer() {
        return speedOfAnswer;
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
        for (UserKeyValue value : values) {
            userKeys.add(value);
        }
    }

    /** Adds the values as new ones. */
    public void setOnceAddedUserKeys(Collection<? extends UserKeyValue> values) {
        for (UserKeyValue value : values) {
            userKeys.add(value);
        }
    }

    public Collection<UserKeyValue> getUserKeys() {
        return userKeys.getValues();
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

    public Collection<UserGroupPromptValue> getPrompts() {
        return prompts.getValues();
    }

    /** Forgets the recorded changes; the current values stay. */
    public void cleanPrompt() {
        prompts.clearDiff();
    }
}

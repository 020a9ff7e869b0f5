/*
 * Serializable transfer object linking a user group to a prompt by their ids, with a display name;
 * UserGroupFullValue keeps these in its prompts collection.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * User group prompt value as the server and its clients exchange it.
 */
public class UserGroupPromptValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String displayName;
    private Long userGroupId;
    private Long promptId;

    public UserGroupPromptValue() {
    }

    /**
     * Arguments are stored as given, and any of them may be null since all are reference types.
     */
    public UserGroupPromptValue(String displayName, Long userGroupId, Long promptId) {
        this.displayName = displayName;
        this.userGroupId = userGroupId;
        this.promptId = promptId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getPromptId() {
        return promptId;
    }

    public void setPromptId(Long promptId) {
        this.promptId = promptId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}

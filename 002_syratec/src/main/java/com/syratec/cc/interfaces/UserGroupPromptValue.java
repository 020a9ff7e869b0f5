package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: user group prompt value.
 */
public class UserGroupPromptValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String displayName;
    private Long userGroupId;
    private Long promptId;
    private String name;
    private Long id;

    public UserGroupPromptValue() {
    }

    public UserGroupPromptValue(String name, Long id, Long id2) {
        this.name = name;
        this.id = id;
        this.id2 = id2;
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

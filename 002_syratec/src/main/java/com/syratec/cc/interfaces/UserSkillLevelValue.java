package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: user skill level value.
 */
public class UserSkillLevelValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private long userId;
    private String userGroupName;
    private long userGroupId;
    private Long level;
    private Long id;
    private String name;
    private SkillAttributes arg3;

    public UserSkillLevelValue() {
    }

    public UserSkillLevelValue(Long id, String name, long id2, SkillAttributes arg3) {
        this.id = id;
        this.name = name;
        this.id2 = id2;
        this.arg3 = arg3;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public long getUserGroupId() {
        return userGroupId;
    }

    public Long getLevel() {
        return level;
    }

    public void setLevel(Long level) {
        this.level = level;
    }

    public void setUserGroupId(long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }
}

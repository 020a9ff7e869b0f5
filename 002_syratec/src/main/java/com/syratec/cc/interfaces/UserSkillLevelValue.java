/*
 * Serializable record of one user's level in one skill: the user id, the skill's id and name, and
 * the level.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * User skill level value as the server and its clients exchange it.
 */
public class UserSkillLevelValue implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive, so it is 0 until set, while the other fields start null.
     */
    private long userId;
    private String userGroupName;
    private Long userGroupId;
    private Long level;

    public UserSkillLevelValue() {
    }

    public UserSkillLevelValue(Long userGroupId, String userGroupName, long userId, Long level) {
        this.userGroupId = userGroupId;
        this.userGroupName = userGroupName;
        this.userId = userId;
        this.level = level;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public Long getLevel() {
        return level;
    }

    public void setLevel(Long level) {
        this.level = level;
    }

    /**
     * Widens an int to a Long, so setLevel(3) stores 3L. An int argument picks this overload and a
     * Long picks the other, while a primitive long is boxed to Long.
     */
    public void setLevel(int level) {
        this.level = (long) level;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }
}

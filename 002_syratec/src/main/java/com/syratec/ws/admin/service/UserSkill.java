package com.syratec.ws.admin.service;

/**
 * A skill level of a user; the skill and the user are each given by id or name.
 */
public class UserSkill {

    private Long id;
    private String skillName;
    private String userName;
    private Long restUserId;
    /**
     * Primitive int, so an unset level reads as 0, not null.
     */
    private int level;

    public UserSkill() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getRestUserId() {
        return restUserId;
    }

    public void setRestUserId(Long restUserId) {
        this.restUserId = restUserId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The skill's id if known, else its name; for messages and lock keys.
     */
    public Object getNotNullSkillIdOrName() {
        // Null when both id and skillName are null.
        return id != null ? id : skillName;
    }

    /**
     * restUserId wins over userName when both are set; null only when both are null.
     */
    public Object getNotNullUserIdOrUserName() {
        return restUserId != null ? restUserId : userName;
    }

}

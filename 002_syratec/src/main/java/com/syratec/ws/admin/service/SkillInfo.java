/*
 * Pairs one Skill with a collection of UserSkill entries. Neither is checked, and the setter keeps
 * the passed collection reference without copying it.
 */
package com.syratec.ws.admin.service;

import java.util.Collection;

/**
 * A skill with the users that have it.
 */
public class SkillInfo {

    private Skill skill;
    private Collection<UserSkill> users;

    public SkillInfo() {
    }

    public Skill getSkill() {
        return skill;
    }

    public void setSkill(Skill skill) {
        this.skill = skill;
    }

    public Collection<UserSkill> getUsers() {
        return users;
    }

    public void setUsers(Collection<UserSkill> users) {
        this.users = users;
    }
}

/*
 * Holds one user's data and checks the parts that must be present before use. The getters and
 * setters store and return the given objects and collections as they are. Canned reports can also
 * be added one at a time through addCannedReport, which creates the list the first time it is
 * needed. validate requires general info and roles and validates each, in that order; skills,
 * agent groups and canned reports are never checked.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A user with its general data, roles, skills, agent groups and canned reports.
 */
public class UserInfo implements Validatable {

    private UserGeneralInfo generalInfo;
    private UserRoles roles;
    private Collection<UserSkill> skills;
    private Collection<String> agentGroups;
    private Collection<CannedReport> cannedReports;

    public UserInfo() {
    }

    public UserGeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    public void setGeneralInfo(UserGeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }

    public UserRoles getRoles() {
        return roles;
    }

    public void setRoles(UserRoles roles) {
        this.roles = roles;
    }

    public Collection<UserSkill> getSkills() {
        return skills;
    }

    public void setSkills(Collection<UserSkill> skills) {
        this.skills = skills;
    }

    public Collection<String> getAgentGroups() {
        return agentGroups;
    }

    public void setAgentGroups(Collection<String> agentGroups) {
        this.agentGroups = agentGroups;
    }

    public Collection<CannedReport> getCannedReports() {
        return cannedReports;
    }

    /**
     * Replaces the canned reports; callers pass an empty list and then fill it with
     * {@link #addCannedReport(String, int)}.
     */
    @SuppressWarnings("unchecked")
    public void setCannedReports(Collection<?> cannedReports) {
        // The cast is unchecked. An element of another type only fails, with a ClassCastException,
        // when later code reads it as a CannedReport.
        this.cannedReports = (Collection<CannedReport>) cannedReports;
    }

    public void addCannedReport(String name, int index) {
        // Creating the list here lets a caller add reports without calling setCannedReports first.
        // If a list was already set, the report goes into that same list: setting an empty list
        // and then adding "Daily" at index 0 leaves that list with one entry.
        if (cannedReports == null) {
            cannedReports = new ArrayList<CannedReport>();
        }
        cannedReports.add(new CannedReport(name, index));
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Each null check runs before its delegate call, so a missing part is reported by its
        // field name.
        CommonValidators.checkNotNull(getGeneralInfo(), "UserInfo.generalInfo");
        getGeneralInfo().validate(flags);
        CommonValidators.checkNotNull(getRoles(), "UserInfo.roles");
        getRoles().validate(flags);
    }
}

/*
 * Gathers a user's general information, roles, skills, agent groups and canned reports in the v3
 * shape and converts them to and from the v11 UserInfo. General info and roles are rebuilt through
 * their own wrapper types in each direction, while the three collections are handed across as the
 * same references. validate requires general info and roles and delegates to their own checks.
 * createCollection and create are the entry points from v11 data.
 */
package com.syratec.ws.admin.service.v3;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.CannedReport;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.admin.service.v4.UserGeneralInfo;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class UserInfo implements Validatable {

    /**
     * Package-private fields, so other classes in this package can read or set them without the
     * accessors.
     */
    UserGeneralInfo generalInfo;
    UserRoles roles;
    Collection<UserSkill> skills;
    Collection<String> agentGroups;
    Collection<CannedReport> cannedReports;

    public UserInfo() {
    }

    /**
     * Reached through create or createCollection. Null general info or roles stay null. The
     * collections are assigned as the v11 getters return them, with no copying here.
     */
    private UserInfo(com.syratec.ws.admin.service.v11.UserInfo userInfo) {
        generalInfo = (userInfo.getGeneralInfo() == null) ? null : new UserGeneralInfo(userInfo.getGeneralInfo());
        roles = (userInfo.getRoles() == null) ? null : new UserRoles(userInfo.getRoles());
        skills = userInfo.getSkills();
        agentGroups = userInfo.getAgentGroups();
        cannedReports = userInfo.getCannedReports();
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

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    public Collection<String> getAgentGroups() {
        return agentGroups;
    }

    public void setAgentGroups(Collection<String> agentGroups) {
        this.agentGroups = agentGroups;
    }

    public void setCannedReports(Collection<CannedReport> cannedReports) {
        this.cannedReports = cannedReports;
    }

    /**
     * Creates cannedReports on first use when it was never set, since nothing else creates the
     * list.
     */
    public void addCannedReport(String name, Integer index) {
        if (cannedReports == null) {
            cannedReports = new ArrayList<CannedReport>();
        }
        cannedReports.add(new CannedReport(name, index));
    }

    public Collection<CannedReport> getCannedReports() {
        return cannedReports;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // checkNotNull runs before each validate call, so a missing part raises a
        // ValidationException naming the field instead of a NullPointerException. General info is
        // checked before roles, and skills, agent groups and canned reports are not checked at
        // all.
        CommonValidators.checkNotNull(getGeneralInfo(), "UserInfo.generalInfo");
        getGeneralInfo().validate(flags);

        CommonValidators.checkNotNull(getRoles(), "UserInfo.roles");
        getRoles().validate(flags);

    }

    /**
     * The input collection must be non-null, and the list is presized to its size. A null element
     * would fail inside the constructor when its getters are called, rather than becoming null as
     * it would through create.
     */
    public static Collection<UserInfo> createCollection(Collection<com.syratec.ws.admin.service.v11.UserInfo> collection) {
        ArrayList<UserInfo> al = new ArrayList<UserInfo>(collection.size());

        for (com.syratec.ws.admin.service.v11.UserInfo inst : collection) {
            al.add(new UserInfo(inst));
        }
        return al;
    }

    /**
     * Reverses the constructor: general info and roles are converted when present, and the three
     * collections are set without copying.
     */
    public com.syratec.ws.admin.service.v11.UserInfo convert() {
        com.syratec.ws.admin.service.v11.UserInfo result = new com.syratec.ws.admin.service.v11.UserInfo();
        result.setAgentGroups(agentGroups);
        result.setCannedReports(cannedReports);
        result.setGeneralInfo((generalInfo) == null ? null : generalInfo.convert());
        result.setRoles((roles == null) ? null : roles.convert());
        result.setSkills(skills);
        return result;
    }

    public static UserInfo create(com.syratec.ws.admin.service.v11.UserInfo ui) {
        return (ui == null) ? null : new UserInfo(ui);
    }
}

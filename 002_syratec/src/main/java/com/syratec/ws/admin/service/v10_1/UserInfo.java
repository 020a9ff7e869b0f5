/*
 * Carries a user in the v10_1 API form, with v10_1 general info and roles plus the shared skill
 * and canned report types. The accessors store and return the objects they are given, and toString
 * is handed to FieldAppender. validate stops at the first problem, so a missing general info is
 * reported before roles are looked at.
 */
package com.syratec.ws.admin.service.v10_1;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.CannedReport;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

/**
 * A user of the v10_1 API: general data, roles, skills, agent groups and canned reports.
 */
public class UserInfo implements Validatable {

    private UserGeneralInfo generalInfo;
    /**
     * UserRoles is not imported, so it is the v10_1 type from this package and not the v10 one,
     * and its own validation rules apply.
     */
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

    public void setCannedReports(Collection<CannedReport> cannedReports) {
        this.cannedReports = cannedReports;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * General info and roles are both required and are validated in turn.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Each null check runs before its delegate call, so a missing part is reported by its
        // field name rather than through a NullPointerException from the call.
        CommonValidators.checkNotNull(getGeneralInfo(), "UserInfo.generalInfo");
        getGeneralInfo().validate(flags);
        CommonValidators.checkNotNull(getRoles(), "UserInfo.roles");
        // Roles are validated only after general info has passed, so only the first failure
        // reaches the caller.
        getRoles().validate(flags);
    }
}

/*
 * Carries a user profile for the v4 API. Its validate() checks only the name, a description that
 * is set and roles that are set, and it passes the same flags to the name check and to UserRoles.
 * Users, skills and the IEX flag are stored as given and never checked.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

/**
 * A user profile of the v4 API: name, description, users, roles, skills and IEX scheduling.
 */
public class UserProfile implements Validatable {

    private String name;
    private String description;
    private Collection<String> users;
    private UserRoles roles;
    private Collection<String> skills;
    /**
     * A Boolean rather than a boolean, so besides true and false, null stands for a value that was
     * not given.
     */
    private Boolean isIEXScheduled;

    public UserProfile() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Collection<String> getUsers() {
        return users;
    }

    public void setUsers(Collection<String> users) {
        this.users = users;
    }

    public UserRoles getRoles() {
        return roles;
    }

    public void setRoles(UserRoles roles) {
        this.roles = roles;
    }

    public Collection<String> getSkills() {
        return skills;
    }

    public void setSkills(Collection<String> skills) {
        this.skills = skills;
    }

    public Boolean isIEXScheduled() {
        return isIEXScheduled;
    }

    public void setIEXScheduled(Boolean isIEXScheduled) {
        this.isIEXScheduled = isIEXScheduled;
    }

    /**
     * Only the name is required; the description is limited to 250 characters, and roles
     * are validated when present.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNameString(getName(), "UserProfile.name", flags);
        if (getDescription() != null) {
            // The length check gets no flags, so it applies the same way whatever flags validation
            // is called with.
            CommonValidators.checkMaxLength(getDescription(), "UserProfile.description", 250);
        }
        // A profile with no roles object passes, unlike UserInfo, but once one is set, UserRoles
        // still refuses it if all four roles are null.
        if (getRoles() != null) {
            getRoles().validate(flags);
        }
    }
}

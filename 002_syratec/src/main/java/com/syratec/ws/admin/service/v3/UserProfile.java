/*
 * Describes a user profile with a name, description, member users, roles, skills and a scheduling
 * flag, and converts it to and from the v11 UserProfile. Only roles goes through a wrapper type in
 * each direction. The other fields, including the two string collections, move across unchanged.
 * validate checks the name, and checks the description and roles only when they are present.
 */
package com.syratec.ws.admin.service.v3;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class UserProfile implements Validatable {

    private String name;
    private String description;
    private Collection<String> users;
    private UserRoles roles;
    private Collection<String> skills;
    /**
     * Boxed, so it may be null when the source has no value; both conversions pass it through as
     * is.
     */
    private Boolean isIEXScheduled;

    public UserProfile() {
    }

    /**
     * Private, and reached through create and createCollection; a null roles object stays null
     * rather than being wrapped.
     */
    private UserProfile(com.syratec.ws.admin.service.v11.UserProfile inst) {
        name = inst.getName();
        description = inst.getDescription();
        users = inst.getUsers();
        roles = (inst.getRoles() == null) ? null : new UserRoles(inst.getRoles());
        skills = inst.getSkills();
        isIEXScheduled = inst.isIEXScheduled();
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

    public Collection<String> getUsers() {
        return users;
    }

    public void setUsers(Collection<String> users) {
        this.users = users;
    }

    public Boolean isIEXScheduled() {
        return isIEXScheduled;
    }

    public void setIEXScheduled(Boolean isIEXScheduled) {
        this.isIEXScheduled = isIEXScheduled;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // The name is checked with the caller's flags. The description is optional but, when
        // present, limited to 250 characters, so a 251-character text fails. Roles are optional
        // here, unlike in UserInfo, but are validated when present.
        CommonValidators.checkNameString(getName(), "UserProfile.name", flags);

        if (getDescription() != null) {
            CommonValidators.checkMaxLength(getDescription(), "UserProfile.description", 250);
        }
        if (getRoles() != null) getRoles().validate(flags);
    }

    public com.syratec.ws.admin.service.v11.UserProfile convert() {

        com.syratec.ws.admin.service.v11.UserProfile result = new com.syratec.ws.admin.service.v11.UserProfile();
        result.setName(name);
        result.setDescription(description);
        result.setUsers(users);
        result.setRoles((roles == null) ? null : roles.convert());
        result.setSkills(skills);
        result.setIEXScheduled(isIEXScheduled);

        return result;

    }
    
    /**
     * The input must be non-null. Each element goes through the private constructor, so a null
     * element would fail there rather than becoming null as it would through create.
     */
    public static Collection<UserProfile> createCollection(Collection<com.syratec.ws.admin.service.v11.UserProfile> collection) {
        ArrayList<UserProfile> result = new ArrayList<UserProfile>(collection.size());
        for (com.syratec.ws.admin.service.v11.UserProfile inst : collection) {
            result.add(new UserProfile(inst));
        }
        return result;
    }

    public static UserProfile create(com.syratec.ws.admin.service.v11.UserProfile inst) {
        return (inst == null) ? null : new UserProfile(inst);
    }
}

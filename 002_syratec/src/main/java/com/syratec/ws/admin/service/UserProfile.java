/*
 * Describes a user profile: its name, description, member user names, roles, skill names, IEX
 * flag, locale and media type settings. The setters store values as given, and validate holds the
 * only logic. It checks the name, limits the description to 250 characters, and validates roles
 * and media types only when they are set. Users, skills, locale and the IEX flag are never
 * checked.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

/**
 * A user profile: the roles, skills, locale and media settings given to its users.
 */
public class UserProfile implements Validatable {

    private String name;
    private String description;
    private Collection<String> users;
    private UserRoles roles;
    private Collection<String> skills;
    /**
     * This is a boxed Boolean, so a profile can leave the flag unset as null, which is different
     * from false.
     */
    private Boolean IEXScheduled;
    private String locale;
    private MediaTypeConfig mediaTypeConfig;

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

    /**
     * The boxed value is returned as is, so a caller that unboxes it must handle null first.
     */
    public Boolean isIEXScheduled() {
        return IEXScheduled;
    }

    public void setIEXScheduled(Boolean IEXScheduled) {
        this.IEXScheduled = IEXScheduled;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public MediaTypeConfig getMediaTypeConfig() {
        return mediaTypeConfig;
    }

    public void setMediaTypeConfig(MediaTypeConfig mediaTypeConfig) {
        this.mediaTypeConfig = mediaTypeConfig;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNameString(getName(), "UserProfile.name", flags);
        // The limit is fixed at 250 and is not taken from the flags, so a 251-character
        // description fails.
        CommonValidators.checkMaxLength(getDescription(), "UserProfile.description", 250);
        // Unlike in UserInfo, roles and media types are optional here, and null skips their
        // checks.
        if (getRoles() != null) {
            getRoles().validate(flags);
        }
        if (getMediaTypeConfig() != null) {
            getMediaTypeConfig().validate(flags);
        }
    }
}

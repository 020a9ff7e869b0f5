/*
 * Carries a named user profile (description, member user names, roles, skill names, a scheduling
 * flag, locale and media type config) and maps it to and from the service-level UserProfile. The
 * private constructor, reached through create or createCollection, copies fields from a service
 * object, and convert builds a new service object from this one. Every field but roles moves
 * across as the same reference in both directions, so the two objects share their collections and
 * config. validate covers only the name, the description length, roles and media config.
 */
package com.syratec.ws.admin.service.v11;

import com.syratec.ws.admin.service.MediaTypeConfig;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

/**
 * Versioned wrapper around the service-level UserProfile; only roles are converted to a v11 type,
 * and the other fields pass through as they are.
 */
public class UserProfile implements Validatable {

	private String name;
	private String description;
	private Collection<String> users;
	private UserRoles roles;
	private Collection<String> skills;
	private Boolean isIEXScheduled;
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

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public MediaTypeConfig getMediaTypeConfig() {
		return mediaTypeConfig;
	}

	public void setMediaTypeConfig(MediaTypeConfig sccConfig) {
		this.mediaTypeConfig = sccConfig;
	}

	public void validate(ValidationFlags flags) throws ValidationException {
		// The name check always runs and receives the flags. Description, roles and media config
		// are checked only when non-null, so a profile that has only a name goes through the name
		// check alone. A 300-character description goes to checkMaxLength with a limit of 250.
		// Users, skills and locale are not checked here.
		CommonValidators.checkNameString(getName(), "UserProfile.name", flags);
		if (getDescription() != null)
			CommonValidators.checkMaxLength(getDescription(), "UserProfile.description", 250);
		if (getRoles() != null)
			getRoles().validate(flags);

		if (mediaTypeConfig != null) {
			mediaTypeConfig.validate(flags);
		}
	}

	private UserProfile(com.syratec.ws.admin.service.UserProfile userProfile) {
		name = userProfile.getName();
		description = userProfile.getDescription();
		users = userProfile.getUsers();
		// Roles become a new v11 object; users, skills, locale and media config are the same
		// references as in the source.
		roles = userProfile.getRoles() == null ? null : new UserRoles(userProfile.getRoles());
		skills = userProfile.getSkills();
		isIEXScheduled = userProfile.isIEXScheduled();
		locale = userProfile.getLocale();
		mediaTypeConfig = userProfile.getMediaTypeConfig();
	}

	public com.syratec.ws.admin.service.UserProfile convert() {
		com.syratec.ws.admin.service.UserProfile result = new com.syratec.ws.admin.service.UserProfile();
		result.setName(name);
		result.setDescription(description);
		result.setUsers(users);
		result.setRoles(roles == null ? null : roles.convert());
		result.setSkills(skills);
		result.setIEXScheduled(isIEXScheduled);
		result.setLocale(locale);
		result.setMediaTypeConfig(mediaTypeConfig);
		return result;
	}

	public static UserProfile create(com.syratec.ws.admin.service.UserProfile userProfile) {
		// A null source gives null, and createCollection applies this same method to each element
		// of the source collection.
		return userProfile == null ? null : new UserProfile(userProfile);
	}

	public static Collection<UserProfile> createCollection(
			Collection<com.syratec.ws.admin.service.UserProfile> collection) {
		return CommonUtils.convertCollection(collection, UserProfile::create);
	}

}

/*
 * Holds a user's general info, roles, skills, agent groups and canned reports in the v10_2 shape
 * and converts them to and from the v11 UserInfo. Only roles is translated, through the v10_1
 * UserRoles wrapper. The other four fields are handed across by reference in both directions.
 * Objects coming from v11 enter through create, which maps null to null, and validate checks only
 * generalInfo and roles.
 */
package com.syratec.ws.admin.service.v10_2;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.CannedReport;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.admin.service.v10_1.UserRoles;
import com.syratec.ws.admin.service.v11.UserGeneralInfo;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class UserInfo implements Validatable {

	/**
	 * The fields are package-private, so code in this package can read and write them without the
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
	 * Reached only through create, which has already ruled out a null userInfo. A null roles stays
	 * null instead of being wrapped.
	 */
	private UserInfo(com.syratec.ws.admin.service.v11.UserInfo userInfo) {
		generalInfo = userInfo.getGeneralInfo();
		roles = userInfo.getRoles() == null ? null : new UserRoles(userInfo.getRoles());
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
	 * Creates cannedReports on first use if it was never set, because no default collection is
	 * created here.
	 */
	public void addCannedReport(String name, Integer type) {
		if (cannedReports == null) {
			cannedReports = new ArrayList<>();
		}
		cannedReports.add(new CannedReport(name, type));
	}

	public Collection<CannedReport> getCannedReports() {
		return cannedReports;
	}

	@Override
	public void validate(ValidationFlags validationFlags) throws ValidationException {
		// generalInfo is checked and validated before roles, so when both are bad the generalInfo
		// failure is the one thrown. Skills, agentGroups and cannedReports are never checked.
		CommonValidators.checkNotNull(getGeneralInfo(), "UserInfo.generalInfo");
		getGeneralInfo().validate(validationFlags);

		CommonValidators.checkNotNull(getRoles(), "UserInfo.roles");
		getRoles().validate(validationFlags);
	}

	/**
	 * The collections are passed as the same instances, so the v11 result and this object share
	 * skills, agent groups and canned reports. Only roles becomes a new object.
	 */
	public com.syratec.ws.admin.service.v11.UserInfo convert() {
		final com.syratec.ws.admin.service.v11.UserInfo result = new com.syratec.ws.admin.service.v11.UserInfo();
		result.setAgentGroups(agentGroups);
		result.setCannedReports(cannedReports);
		result.setGeneralInfo(generalInfo);
		result.setRoles(roles == null ? null : roles.convert());
		result.setSkills(skills);
		return result;
	}

	/**
	 * Null in gives null out; otherwise the private constructor copies the fields.
	 */
	public static UserInfo create(com.syratec.ws.admin.service.v11.UserInfo other) {
		return other == null ? null : new UserInfo(other);
	}
}

/*
 * Holds one user's general info, roles, skills, agent groups and canned reports for the v12 admin
 * service, and converts to and from the same-named class in the parent service package. create
 * wraps a service-level instance (null stays null) and convert builds a new service-level
 * instance. Only roles is rebuilt as a v12 UserRoles on each crossing; the other fields take
 * whatever the source's getters return, with no copy made here. validate requires both general
 * info and roles before calling their own checks.
 */
package com.syratec.ws.admin.service.v12;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.CannedReport;
import com.syratec.ws.admin.service.UserGeneralInfo;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class UserInfo implements Validatable {

	UserGeneralInfo generalInfo;
	UserRoles roles;
	Collection<UserSkill> skills;
	Collection<String> agentGroups;
	Collection<CannedReport> cannedReports;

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
	 * Creates the cannedReports collection on first use if it was not set first, since no
	 * collection is created by default.
	 */
	public void addCannedReport(String name, Integer index) {
		if (cannedReports == null) {
			cannedReports = new ArrayList<>();
		}
		cannedReports.add(new CannedReport(name, index));
	}

	public Collection<CannedReport> getCannedReports() {
		return this.cannedReports;
	}

	@Override
	public void validate(ValidationFlags flags) throws ValidationException {
		// The null check comes before each nested validate so that call is never made on a missing
		// part; general info is checked first, then roles.
		CommonValidators.checkNotNull(getGeneralInfo(), "UserInfo.generalInfo");
		getGeneralInfo().validate(flags);
		CommonValidators.checkNotNull(getRoles(), "UserInfo.roles");
		getRoles().validate(flags);
	}

	/**
	 * Reached only through create, which has already filtered out null. A null roles stays null
	 * instead of being wrapped.
	 */
	private UserInfo(com.syratec.ws.admin.service.UserInfo userInfo) {
		generalInfo = userInfo.getGeneralInfo();
		roles = userInfo.getRoles() == null ? null : new UserRoles(userInfo.getRoles());
		skills = userInfo.getSkills();
		agentGroups = userInfo.getAgentGroups();
		cannedReports = userInfo.getCannedReports();
	}

	/**
	 * Roles goes back through UserRoles.convert; the other fields are handed over as they are.
	 */
	public com.syratec.ws.admin.service.UserInfo convert() {
		com.syratec.ws.admin.service.UserInfo result = new com.syratec.ws.admin.service.UserInfo();
		result.setAgentGroups(agentGroups);
		result.setCannedReports(cannedReports);
		result.setGeneralInfo(generalInfo);
		result.setRoles(roles == null ? null : roles.convert());
		result.setSkills(skills);
		return result;
	}

	/**
	 * Null input gives null, so optional values convert without a check by the caller.
	 */
	public static UserInfo create(com.syratec.ws.admin.service.UserInfo other) {
		return other == null ? null : new UserInfo(other);
	}

	/**
	 * create is the per-element mapping handed to CommonUtils.convertCollection.
	 */
	public static Collection<UserInfo> createCollection(Collection<com.syratec.ws.admin.service.UserInfo> collection) {
		return CommonUtils.convertCollection(collection, UserInfo::create);
	}
}

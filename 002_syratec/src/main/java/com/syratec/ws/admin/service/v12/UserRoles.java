/*
 * Groups the five role slots that a user or profile can hold in the v12 admin service: admin,
 * supervisor, agent, reporting and CRM manager. Admin, supervisor and agent have v12 wrapper types
 * that are converted in each direction. Reporting and CRM manager use the service-level types
 * directly and are passed through unchanged. validate requires at least one role unless the
 * request is a patch, then validates each role that is set.
 */
package com.syratec.ws.admin.service.v12;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.CrmManagerRole;
import com.syratec.ws.admin.service.ReportingRole;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class UserRoles implements Validatable {

	private AdminRole admin;
	private SupervisorRole supervisor;
	private AgentRole agent;
	private ReportingRole reporting;
	private CrmManagerRole crmManager;

	public UserRoles() {
	}

	public AdminRole getAdmin() {
		return admin;
	}

	public void setAdmin(AdminRole admin) {
		this.admin = admin;
	}

	public SupervisorRole getSupervisor() {
		return supervisor;
	}

	public void setSupervisor(SupervisorRole supervisor) {
		this.supervisor = supervisor;
	}

	public AgentRole getAgent() {
		return agent;
	}

	public void setAgent(AgentRole agent) {
		this.agent = agent;
	}

	public ReportingRole getReporting() {
		return reporting;
	}

	public void setReporting(ReportingRole reporting) {
		this.reporting = reporting;
	}
	
	public CrmManagerRole getCrmManager() {
		return crmManager;
	}

	public void setCrmManager(CrmManagerRole crmManager) {
		this.crmManager = crmManager;
	}

	public String toString() {
		return FieldAppender.objectToString(this);
	}

	/**
	 * Not null-safe: roles must be non-null, since its getters are called directly. Returns true
	 * only when all five slots are null; a roles object with only reporting set, for example,
	 * gives false.
	 */
	public static boolean isEmpty(UserRoles roles) {
		if (roles.getAdmin() != null)
			return false;
		if (roles.getAgent() != null)
			return false;
		if (roles.getReporting() != null)
			return false;
		if (roles.getSupervisor() != null)
			return false;
		if (roles.getCrmManager() != null)
			return false;
		return true;
	}

	public void validate(ValidationFlags flags) throws ValidationException {
		// A patch may leave every role null; any other request with no role fails here, before any
		// single role is validated.
		if (getAdmin() == null && getAgent() == null && getSupervisor() == null && getReporting() == null && getCrmManager() == null && !flags.isPatch())
			throw new ValidationException.CustomValidatorException("No roles are defined for user");
		if (getAdmin() != null)
			getAdmin().validate(flags);
		if (getSupervisor() != null)
			getSupervisor().validate(flags);
		if (getAgent() != null)
			getAgent().validate(flags);
		if (getReporting() != null)
			getReporting().validate(flags);
		if (getCrmManager() != null)
			getCrmManager().validate(flags);
	}

	/**
	 * Public because the converting constructors of UserInfo and UserProfile call it; both check
	 * the argument for null first. Null sub-roles stay null instead of being wrapped.
	 */
	public UserRoles(com.syratec.ws.admin.service.UserRoles userRoles) {
		admin = userRoles.getAdmin() == null ? null : new AdminRole(userRoles.getAdmin());
		reporting = userRoles.getReporting();
		agent = userRoles.getAgent() == null ? null : new AgentRole(userRoles.getAgent());
		supervisor = userRoles.getSupervisor() == null ? null : new SupervisorRole(userRoles.getSupervisor());
		crmManager = userRoles.getCrmManager();
	}

	/**
	 * Each wrapped role is converted back only when set, and reporting and CRM manager are copied
	 * across as the same references.
	 */
	public com.syratec.ws.admin.service.UserRoles convert() {
		com.syratec.ws.admin.service.UserRoles result = new com.syratec.ws.admin.service.UserRoles();
		result.setAdmin(admin == null ? null : admin.convert());
		result.setReporting(reporting);
		result.setAgent(agent == null ? null : agent.convert());
		result.setSupervisor(supervisor == null ? null : supervisor.convert());
		result.setCrmManager(crmManager);
		return result;
	}
}

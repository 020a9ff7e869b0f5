/*
 * Wraps a user's four roles in the v10_1 service shape and converts them to and from the v11
 * UserRoles. The admin, agent and reporting roles are the v11 objects themselves and pass through
 * in both directions by reference. Only the supervisor role is translated, through the v10_1
 * SupervisorRole constructor and its convert. validate first rejects a user with no role at all,
 * then validates each role that is present.
 */
package com.syratec.ws.admin.service.v10_1;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.v11.AdminRole;
import com.syratec.ws.admin.service.v11.AgentRole;
import com.syratec.ws.admin.service.v11.ReportingRole;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class UserRoles implements Validatable {
	private AdminRole admin;
	private SupervisorRole supervisor;
	private AgentRole agent;
	private ReportingRole reporting;

	public UserRoles() {
	}

	/**
	 * fields must be non-null. A null supervisor stays null rather than being wrapped, so the
	 * SupervisorRole constructor never receives null.
	 */
	public UserRoles(com.syratec.ws.admin.service.v11.UserRoles fields) {
		this.admin = fields.getAdmin();
		this.reporting = fields.getReporting();
		this.agent = fields.getAgent();
		this.supervisor = fields.getSupervisor() == null ? null : new SupervisorRole(fields.getSupervisor());
	}

	public AdminRole getAdmin() {
		return admin;
	}

	public void setAdmin(AdminRole value) {
		this.admin = value;
	}

	public SupervisorRole getSupervisor() {
		return supervisor;
	}

	public void setSupervisor(SupervisorRole value) {
		this.supervisor = value;
	}

	public AgentRole getAgent() {
		return agent;
	}

	public void setAgent(AgentRole value) {
		this.agent = value;
	}

	public ReportingRole getReporting() {
		return reporting;
	}

	public void setReporting(ReportingRole value) {
		this.reporting = value;
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}

	/**
	 * fields is dereferenced, so passing null throws NullPointerException. The result is true only
	 * when all four roles are null; an AdminRole with an empty permission list still counts as a
	 * role.
	 */
	public static boolean isEmpty(UserRoles fields) {
		return fields.getAdmin() == null && fields.getAgent() == null && fields.getReporting() == null
				&& fields.getSupervisor() == null;
	}

	@Override
	public void validate(ValidationFlags validationFlags) throws ValidationException {
		if (isEmpty(this))
			throw new ValidationException.CustomValidatorException("No roles are defined for user");

		// Roles are validated in the order admin, supervisor, agent, reporting, and the first
		// ValidationException stops the rest.
		if (getAdmin() != null)
			getAdmin().validate(validationFlags);

		if (getSupervisor() != null)
			getSupervisor().validate(validationFlags);

		if (getAgent() != null)
			getAgent().validate(validationFlags);

		if (getReporting() != null)
			getReporting().validate(validationFlags);
	}

	/**
	 * The result holds the same admin, agent and reporting objects as this instance, so a later
	 * change to either side shows in the other.
	 */
	public com.syratec.ws.admin.service.v11.UserRoles convert() {
		final com.syratec.ws.admin.service.v11.UserRoles result = new com.syratec.ws.admin.service.v11.UserRoles();
		result.setAdmin(admin);
		result.setReporting(reporting);
		result.setAgent(agent);
		result.setSupervisor(supervisor == null ? null : supervisor.convert());
		return result;
	}
}

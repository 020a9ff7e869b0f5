/*
 * Groups the four optional roles a user can hold, admin, supervisor, agent and reporting, and
 * converts them to and from the v11 UserRoles. Admin and reporting use the v4 role types, and
 * agent and supervisor use the v3 ones. Each role is built from or converted to its v11
 * counterpart only when present. validate requires at least one role and then validates each role
 * that is present.
 */
package com.syratec.ws.admin.service.v3;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.v4.AdminRole;
import com.syratec.ws.admin.service.v4.ReportingRole;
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
     * The source must be non-null; a missing role stays null instead of being wrapped.
     */
    public UserRoles(com.syratec.ws.admin.service.v11.UserRoles roles) {
        admin = (roles.getAdmin() == null) ? null : new AdminRole(roles.getAdmin());
        reporting = (roles.getReporting() == null) ? null: new ReportingRole(roles.getReporting());
        agent = (roles.getAgent() == null) ? null: new AgentRole(roles.getAgent());
        supervisor = (roles.getSupervisor() == null) ? null : new SupervisorRole(roles.getSupervisor());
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

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * The argument itself must be non-null. It returns true only when all four roles are null,
     * which is the same condition under which validate rejects the object.
     */
    public static boolean isEmpty(UserRoles roles) {
        if (roles.getAdmin() != null) {
            return false;
        }
        if (roles.getAgent() != null) {
            return false;
        }
        if (roles.getReporting() != null) {
            return false;
        }
        if (roles.getSupervisor() != null) {
            return false;
        }
        return true;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {

        // A user with no role at all fails with a CustomValidatorException. After that, each
        // present role is validated in the order admin, supervisor, agent, reporting, and the
        // first failure ends validation.
        if ((getAdmin() == null) && (getAgent() == null) && (getSupervisor() == null) && (getReporting() == null)) {
            throw new ValidationException.CustomValidatorException("No roles are defined for user");
        }

        if (getAdmin() != null) {
            getAdmin().validate(flags);
        }

        if (getSupervisor() != null) {
            getSupervisor().validate(flags);
        }

        if (getAgent() != null) {
            getAgent().validate(flags);
        }

        if (getReporting() != null) {
            getReporting().validate(flags);
        }

    }

    /**
     * Builds a new v11 object, converting each present role and setting null for absent ones.
     */
    public com.syratec.ws.admin.service.v11.UserRoles convert() {
        com.syratec.ws.admin.service.v11.UserRoles result = new com.syratec.ws.admin.service.v11.UserRoles();
        
        result.setAdmin((admin == null) ? null : admin.convert());
        result.setReporting((reporting == null) ? null : reporting.convert());
        result.setAgent((agent == null) ? null : agent.convert());
        result.setSupervisor((supervisor == null) ? null : supervisor.convert());
        
        return result;
    }
}

/*
 * Holds the four optional roles of a v4 user, mixing this package's admin, agent and reporting
 * roles with the v9_5 supervisor role. validate() first rejects a set in which every role is null.
 * It then validates each role that is present, in the fixed order admin, supervisor, agent,
 * reporting, with the caller's flags.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.v9_5.SupervisorRole;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * The roles of a user in the v4 API; any of them may be set, and at least one is required.
 */
public class UserRoles implements Validatable {

    private AdminRole admin;
    /**
     * The supervisor role comes from v9_5, so v4 and v9_5 users share one supervisor role type and
     * its v11 permission types.
     */
    private SupervisorRole supervisor;
    private AgentRole agent;
    private ReportingRole reporting;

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

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // For example, a set with only an agent role passes this test, and only the agent role's
        // validate() runs after it.
        if (getAdmin() == null && getSupervisor() == null && getAgent() == null && getReporting() == null) {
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
}

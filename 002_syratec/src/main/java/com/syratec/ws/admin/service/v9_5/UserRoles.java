/*
 * Holds the four optional user roles in the v9_5 shape and maps them to and from v11 UserRoles.
 * admin and reporting already use v11 types and pass across as the same objects, while agent and
 * supervisor have v9_5 classes that are rebuilt or converted each way. validate and isEmpty share
 * the rule that a set with no role at all is empty, and validate rejects it.
 */
package com.syratec.ws.admin.service.v9_5;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.v11.AdminRole;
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
     * roles must be non-null; UserProfile checks this before calling. A null agent or supervisor
     * stays null.
     */
    public UserRoles(com.syratec.ws.admin.service.v11.UserRoles roles) {
        this.admin = roles.getAdmin();
        this.reporting = roles.getReporting();
        this.agent = roles.getAgent() == null ? null : new AgentRole(roles.getAgent());
        this.supervisor = roles.getSupervisor() == null ? null : new SupervisorRole(roles.getSupervisor());
    }

    public AdminRole getAdmin() {
        return admin;
    }
    public void setAdmin( AdminRole admin ) {
        this.admin = admin;
    }

    public SupervisorRole getSupervisor() {
        return supervisor;
    }
    public void setSupervisor( SupervisorRole supervisor ) {
        this.supervisor = supervisor;
    }

    public AgentRole getAgent() {
        return agent;
    }
    public void setAgent( AgentRole agent ) {
        this.agent = agent;
    }

    public ReportingRole getReporting() {
        return reporting;
    }

    public void setReporting( ReportingRole reporting ) {
        this.reporting = reporting;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * Static, so roles must be non-null; true only when all four roles are null, the same
     * condition validate rejects.
     */
    public static boolean isEmpty( UserRoles roles ) {
        if( roles.getAdmin() != null ) {
            return false;
        }
        if( roles.getAgent() != null ) {
            return false;
        }
        if( roles.getReporting() != null ) {
            return false;
        }
        if( roles.getSupervisor() != null ) {
            return false;
        }
        return true;
    }

    @Override
    public void validate( ValidationFlags flags ) throws ValidationException {
        // At least one role is required, so a user with only reporting set passes this check.
        if( getAdmin() == null && getAgent() == null && getSupervisor() == null && getReporting() == null ) {
            throw new ValidationException.CustomValidatorException("No roles are defined for user");
        }

        // Each present role is validated in turn, admin, supervisor, agent, reporting; the first
        // failure stops the rest.
        if( getAdmin() != null ) {
            getAdmin().validate( flags );
        }
        if( getSupervisor() != null ) {
            getSupervisor().validate( flags );
        }
        if( getAgent() != null ) {
            getAgent().validate( flags );
        }
        if( getReporting() != null ) {
            getReporting().validate( flags );
        }
    }

    /**
     * Mirrors the copy constructor: only agent and supervisor need converting, admin and reporting
     * are shared.
     */
    public com.syratec.ws.admin.service.v11.UserRoles convert() {
        com.syratec.ws.admin.service.v11.UserRoles result = new com.syratec.ws.admin.service.v11.UserRoles();
        result.setAdmin( admin );
        result.setReporting( reporting );
        result.setAgent( agent == null ? null : agent.convert() );
        result.setSupervisor( supervisor == null ? null : supervisor.convert() );
        return result;
    }
}

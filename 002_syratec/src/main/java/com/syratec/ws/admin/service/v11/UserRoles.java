package com.syratec.ws.admin.service.v11;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import static java.util.Objects.isNull;

/**
 * Holds up to four optional roles; a null field means the user has no role of that kind.
 */
public class UserRoles implements Validatable {

    private AdminRole admin;
    private SupervisorRole supervisor;
    private AgentRole agent;
    private ReportingRole reporting;

    public UserRoles() {
    }

    /**
     * Get the value of admin
     *
     * @return the value of admin
     */
    public AdminRole getAdmin() {
        return admin;
    }

    /**
     * Set the value of admin
     *
     * @param admin new value of admin
     */
    public void setAdmin(AdminRole admin) {
        this.admin = admin;
    }

    /**
     * Get the value of supervisor
     *
     * @return the value of supervisor
     */
    public SupervisorRole getSupervisor() {
        return supervisor;
    }

    /**
     * Set the value of supervisor
     *
     * @param supervisor new value of supervisor
     */
    public void setSupervisor(SupervisorRole supervisor) {
        this.supervisor = supervisor;
    }

    /**
     * Get the value of agent
     *
     * @return the value of agent
     */
    public AgentRole getAgent() {
        return agent;
    }

    /**
     * Set the value of agent
     *
     * @param agent new value of agent
     */
    public void setAgent(AgentRole agent) {
        this.agent = agent;
    }

    /**
     * Get the value of reporting
     *
     * @return the value of reporting
     */
    public ReportingRole getReporting() {
        return reporting;
    }

    /**
     * Set the value of reporting
     *
     * @param reporting new value of reporting
     */
    public void setReporting(ReportingRole reporting) {
        this.reporting = reporting;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * Checks if all roles are disabled.
     *
     * @param roles UserRoles to check.
     * @return true if UserRoles mean no access at all.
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
        // A user with no roles is rejected on create or full update, but a patch may leave all
        // four null to mean "change nothing".
        if (getAdmin() == null && getAgent() == null &&
                getSupervisor() == null && getReporting() == null) {
            if (!flags.isPatch()) {
                throw new ValidationException.CustomValidatorException("No roles are defined for user");
            }
        }

        // Each role present is validated in turn, so the first failing role stops the rest from
        // being checked.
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
     * Copies each role from the non-versioned form, keeping null as null so an absent role stays
     * absent after conversion.
     */
    public UserRoles(com.syratec.ws.admin.service.UserRoles second){
        admin = isNull(second.getAdmin()) ? null : new AdminRole(second.getAdmin());
        reporting = isNull(second.getReporting()) ? null : new ReportingRole(second.getReporting());
        agent = isNull(second.getAgent()) ? null : new AgentRole(second.getAgent());
        supervisor = isNull(second.getSupervisor()) ? null : new SupervisorRole(second.getSupervisor());
    }

    /**
     * Builds a new non-versioned object; null roles stay null, so isEmpty gives the same answer on
     * both sides.
     */
    public com.syratec.ws.admin.service.UserRoles convert() {
        com.syratec.ws.admin.service.UserRoles roles = new com.syratec.ws.admin.service.UserRoles();
        roles.setAdmin(isNull(admin) ? null : admin.convert());
        roles.setReporting(isNull(reporting) ? null : reporting.convert());
        roles.setAgent(isNull(agent) ? null : agent.convert());
        roles.setSupervisor(isNull(supervisor) ? null : supervisor.convert());
        return roles;
    }

}

/*
 * Groups the five optional role objects a user can hold and checks them as one unit; a null field
 * means the user lacks that role. isEmpty reports whether all five are null. validate requires at
 * least one role unless the flags mark a patch, then hands the same flags to each present role's
 * own validate.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Access roles to User applications.
 */
public class UserRoles implements Validatable {

    /**
     * "Admin User" role.
     */
    private AdminRole admin;

    /**
     * "Supervisor User" role
     */
    private SupervisorRole supervisor;

    /**
     * "Agent User" role.
     */
    private AgentRole agent;

    /**
     * "Reporting User" role.
     */
    private ReportingRole reporting;

    /**
     * "CRM Manager User" role.
     */
    private CrmManagerRole crmManager;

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


    @Override
    public String toString() {
        // Delegates the whole rendering to FieldAppender, so no field list is kept in this method.
        return FieldAppender.objectToString(this);
    }

    /**
     * Indicates whether no role is defined in the given roles.
     */
    public static boolean isEmpty(UserRoles userProfile) {

        // The argument must not be null, since the first getter call dereferences it; each check
        // returns false at the first role found, so their order does not change the result.
        if (userProfile.getAdmin() != null) {
            return false;
        }

        if (userProfile.getAgent() != null) {
            return false;
        }

        if (userProfile.getReporting() != null) {
            return false;
        }

        if (userProfile.getSupervisor() != null) {
            return false;
        }

        if (userProfile.getCrmManager() != null) {
            return false;
        }

        return true;
    }

    @Override
    public void validate(ValidationFlags flags)
            throws com.syratec.ws.validators.exceptions.ValidationException {

        // Same all-null test as isEmpty: in patch mode an update carrying no roles is accepted,
        // otherwise it is rejected before any role is checked.
        if (getAdmin() == null && getAgent() == null
                && getSupervisor() == null && getReporting() == null
                && getCrmManager() == null) {

            if (!flags.isPatch()) {
                throw new ValidationException.CustomValidatorException(
                        "No roles are defined for user");
            }
        }

        // Present roles validate themselves in the order admin, supervisor, agent, reporting, CRM
        // manager; the first one that throws stops the rest from being checked.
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
        if (getCrmManager() != null) {
            getCrmManager().validate(flags);
        }

    }

}

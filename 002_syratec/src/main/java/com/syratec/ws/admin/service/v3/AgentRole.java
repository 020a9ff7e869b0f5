package com.syratec.ws.admin.service.v3;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Agent role.
 * 
 */
public class AgentRole implements Validatable {
    private boolean alwaysRecorded;
    private boolean sendEmailOnVm;
    private boolean attachVmToEmail;
    private Collection<AgentPermission> permissions;

    /**
     * Creates new instance.
     */
    public AgentRole() {

    }

    /**
     * Creates new instance of AgentRole from supplied Five9 domain specific WS
     * AgentRole.
     * 
     * @param role
     *            value
     */
    public AgentRole(com.syratec.ws.admin.service.v11.AgentRole role) {
        // Copies a v11 role, dropping the permissions this version does not expose.
        this.alwaysRecorded = role.isAlwaysRecorded();
        this.sendEmailOnVm = role.isSendEmailOnVm();
        this.attachVmToEmail = role.isAttachVmToEmail();
        Collection<com.syratec.ws.admin.service.v11.AgentPermission> src = role.getPermissions();
        this.permissions = new ArrayList<AgentPermission>();
        // Skipped types are left out on purpose; any other type must have a constant of the same
        // name in AgentPermissionType, or valueOf throws IllegalArgumentException.
        for (com.syratec.ws.admin.service.v11.AgentPermission p : src) {
            switch (p.getType()) {
            // permissions not exposed in this version
            case MakeCallToSpeedDialNumber:
            case CreateConferenceWithSpeedDialNumber:
            case MakeTransferToSpeedDialNumber:
            case CanRunJavaClient:
            case CanRunWebClient:
            case CanSelectDisplayLanguage:
            case CanViewMissedCalls:
            case CanViewWebAnalytics:
            case CanTransferChatsToAgents:
            case CanTransferChatsToSkills:
            case CanTransferEmailsToAgents:
            case CanTransferEmailsToSkills:
            case CanCreateChatConferenceWithAgents:
            case CanCreateChatConferenceWithSkills:
            case CanTransferSocialsToAgents:
            case CanTransferSocialsToSkills:
                break;

            // Maps across the two enums by constant name.
            default:
                permissions.add(new AgentPermission(AgentPermissionType.valueOf(p.getType().toString()), p.getValue()));
            }
        }
    }

    /**
     * Returns <code>true</code> if all agents calls with such role should be recorded.
     * 
     * @return <code>true</code> if all agents calls with such role should be recorded
     */
    public boolean isAlwaysRecorded() {
        return alwaysRecorded;
    }

    /**
     * Set whether all agents calls with such role should be recorded.
     * 
     * @param alwaysRecorded
     *            <code>true</code> if all agents calls with such role should be recorded
     */
    public void setAlwaysRecorded(boolean alwaysRecorded) {
        this.alwaysRecorded = alwaysRecorded;
    }

    /**
     * Returns <code>true</code> if email to agents with such role should be sent on voicemail.
     * 
     * @return <code>true</code> if email to agents with such role should be sent on voicemail
     */
    public boolean isSendEmailOnVm() {
        return sendEmailOnVm;
    }

    /**
     * Sets whether email to agents with such role should be sent on voicemail.
     * 
     * @param sendEmailOnVm
     *            <code>true</code> if email to agents with such role should be sent on voicemail, or
     *            <code>false</code> otherwise
     */
    public void setSendEmailOnVm(boolean sendEmailOnVm) {
        this.sendEmailOnVm = sendEmailOnVm;
    }

    /**
     * Returns <code>true</code> if voice mail should be attached to email for agents with such role.
     * 
     * @return <code>true</code> if voice mail should be attached to email for agents with such role
     */
    public boolean isAttachVmToEmail() {
        return attachVmToEmail;
    }

    /**
     * Sets whether voice mail should be attached to email for agents with such role.
     * 
     * @param attachVmToEmail
     *            <code>true</code> if voice mail should be attached to email for agents with such role
     */
    public void setAttachVmToEmail(boolean attachVmToEmail) {
        this.attachVmToEmail = attachVmToEmail;
    }

    /**
     * Returns permissions for agents with such role.
     * 
     * @return permissions for agents with such role
     */
    public Collection<AgentPermission> getPermissions() {
        // Created on first access so callers never get null; note that the field itself can still
        // be null after setPermissions(null).
        if (permissions == null) {
            permissions = new ArrayList<AgentPermission>();
        }
        return permissions;
    }

    /**
     * Sets permissions for agents with such role.
     * 
     * @param permissions
     *            for agents with such role
     */
    public void setPermissions(Collection<AgentPermission> permissions) {
        this.permissions = permissions;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // A null collection is valid here; each permission present must have a type.
        if (permissions != null) {
            for (AgentPermission p : permissions) {
                p.validate(flags);
            }
        }
    }

    /**
     * Creates Five9 domain specific WS AgentRole out of this AgentRole.
     * 
     * @return a new instance of AgentRole.
     */
    public com.syratec.ws.admin.service.v11.AgentRole convert() {
        com.syratec.ws.admin.service.v11.AgentRole r = new com.syratec.ws.admin.service.v11.AgentRole();
        r.setAlwaysRecorded(this.alwaysRecorded);
        r.setAttachVmToEmail(this.attachVmToEmail);
        r.setSendEmailOnVm(this.sendEmailOnVm);
        ArrayList<com.syratec.ws.admin.service.v11.AgentPermission> perms = new ArrayList<com.syratec.ws.admin.service.v11.AgentPermission>();
        // Goes through getPermissions so that a null collection converts as empty, and matches v11
        // types to these by constant name.
        for (AgentPermission p : getPermissions()) {
            perms.add(new com.syratec.ws.admin.service.v11.AgentPermission(com.syratec.ws.admin.service.v11.AgentPermissionType.valueOf(p
                    .getType().toString()), p.getValue()));
        }
        r.setPermissions(perms);
        return r;
    }
}

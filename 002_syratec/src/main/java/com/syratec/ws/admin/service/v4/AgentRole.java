/*
 * Carries an agent role as three recording and voicemail flags plus a list of AgentPermission
 * entries, and translates it to and from the v11 AgentRole. The v11 constructor copies the flags
 * and filters the permissions, convert rebuilds a v11 role from the current state, and validate
 * checks each permission. Because the v11-only types are discarded on the way in, a v11 role that
 * is read in and converted back loses them.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class AgentRole implements Validatable {

    private boolean alwaysRecorded;
    private boolean sendEmailOnVm;
    private boolean attachVmToEmail;

    private Collection<AgentPermission> permissions;

    public AgentRole() {
    }

    public AgentRole(com.syratec.ws.admin.service.v11.AgentRole agentRole) {
        alwaysRecorded = agentRole.isAlwaysRecorded();
        sendEmailOnVm = agentRole.isSendEmailOnVm();
        attachVmToEmail = agentRole.isAttachVmToEmail();
        permissions = new ArrayList<AgentPermission>();

        for (com.syratec.ws.admin.service.v11.AgentPermission p : agentRole.getPermissions()) {
            com.syratec.ws.admin.service.v11.AgentPermissionType t = p.getType();
            // These fourteen v11 types have no v4 counterpart and are skipped. Example: a v11 role
            // holding ReceiveTransfer=true and CanViewMissedCalls=true yields a v4 role with only
            // ReceiveTransfer=true.
            switch (t) {
                case MakeCallToSpeedDialNumber:
                case CreateConferenceWithSpeedDialNumber:
                case MakeTransferToSpeedDialNumber:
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
                default:
                    // Any other type is matched by name. A v11 constant that is not in
                    // AgentPermissionType and not skipped above makes valueOf throw
                    // IllegalArgumentException, which aborts construction.
                    permissions.add(new AgentPermission(AgentPermissionType.valueOf(t.toString()), p.getValue()));
            }
        }
    }

    public boolean isAlwaysRecorded() {
        return alwaysRecorded;
    }

    public void setAlwaysRecorded(boolean alwaysRecorded) {
        this.alwaysRecorded = alwaysRecorded;
    }

    public boolean isSendEmailOnVm() {
        return sendEmailOnVm;
    }

    public void setSendEmailOnVm(boolean sendEmailOnVm) {
        this.sendEmailOnVm = sendEmailOnVm;
    }

    public boolean isAttachVmToEmail() {
        return attachVmToEmail;
    }

    public void setAttachVmToEmail(boolean attachVmToEmail) {
        this.attachVmToEmail = attachVmToEmail;
    }

    /**
     * Lazily creates the list so it can be added to directly and so convert never iterates null.
     */
    public Collection<AgentPermission> getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<AgentPermission>();
        }
        return permissions;
    }

    public void setPermissions(Collection<AgentPermission> permissions) {
        this.permissions = permissions;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Reads the field, not the getter, so validation does not create an empty list; a null
        // collection passes.
        if (permissions != null) {
            for (AgentPermission permission : permissions) {
                permission.validate(flags);
            }
        }
    }

    /**
     * Copies the three flags and maps each permission back by name with valueOf; the earlier
     * example converts to a v11 role containing only ReceiveTransfer=true.
     */
    public com.syratec.ws.admin.service.v11.AgentRole convert() {
        com.syratec.ws.admin.service.v11.AgentRole res = new com.syratec.ws.admin.service.v11.AgentRole();
        res.setAlwaysRecorded(this.alwaysRecorded);
        res.setAttachVmToEmail(this.attachVmToEmail);
        res.setSendEmailOnVm(this.sendEmailOnVm);
        java.util.ArrayList<com.syratec.ws.admin.service.v11.AgentPermission> newList = new java.util.ArrayList<com.syratec.ws.admin.service.v11.AgentPermission>();

        for (AgentPermission permission : this.getPermissions()) {
            newList.add(new com.syratec.ws.admin.service.v11.AgentPermission(com.syratec.ws.admin.service.v11.AgentPermissionType.valueOf(permission.getType().toString()), permission.getValue()));
        }

        res.setPermissions(newList);
        return res;
    }
}

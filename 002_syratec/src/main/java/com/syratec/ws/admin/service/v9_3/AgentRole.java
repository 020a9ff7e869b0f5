/*
 * Holds an agent role's recording and voicemail-email flags plus its permission list, and converts
 * between this API level and the v11 role. The v11 constructor copies the flags and rebuilds the
 * permissions by enum name, dropping the v11 types this level lacks. convert maps back by name.
 * Validation only checks each permission in turn.
 */
package com.syratec.ws.admin.service.v9_3;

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
    /**
     * Null on a default-constructed role or after setPermissions(null); getPermissions replaces
     * null with an empty list, while validate reads the field directly and skips null.
     */
    private Collection<AgentPermission> permissions;

    public AgentRole() {}

    public AgentRole(com.syratec.ws.admin.service.v11.AgentRole other){
        alwaysRecorded = other.isAlwaysRecorded();
        sendEmailOnVm = other.isSendEmailOnVm();
        attachVmToEmail = other.isAttachVmToEmail();
        permissions = new ArrayList<AgentPermission>();

        for(com.syratec.ws.admin.service.v11.AgentPermission perm :other.getPermissions()){
            com.syratec.ws.admin.service.v11.AgentPermissionType type = perm.getType();
            // None of the listed v11 types has a constant here, so they are dropped. Any other
            // type goes to valueOf below, which throws IllegalArgumentException if the name is
            // absent from this enum.
            switch(type){
                case MakeCallToSpeedDialNumber:
                case CreateConferenceWithSpeedDialNumber:
                case MakeTransferToSpeedDialNumber:
                case CanSelectDisplayLanguage:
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
                    // Example: a v11 MakeCallToAgents permission with value true becomes this
                    // level's MakeCallToAgents with true.
                    permissions.add(new AgentPermission(AgentPermissionType.valueOf(type.toString()), perm.getValue()));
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
     * Lazily installs an empty list so callers, including convert, can iterate and add without a
     * null check; additions to the returned list go into this role.
     */
    public Collection<AgentPermission> getPermissions() {
        if(permissions == null) {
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
        if(permissions != null){
            for(AgentPermission perm: permissions){
                perm.validate(flags);
            }
        }
    }

    /**
     * Builds a new v11 role and looks up each permission type in the v11 enum by the same constant
     * name. A permission with a null type fails on toString, so run validate first to have it
     * reported by the validator.
     */
    public com.syratec.ws.admin.service.v11.AgentRole convert(){

        com.syratec.ws.admin.service.v11.AgentRole result = new com.syratec.ws.admin.service.v11.AgentRole();

        result.setAlwaysRecorded(this.alwaysRecorded);
        result.setAttachVmToEmail(attachVmToEmail);
        result.setSendEmailOnVm(sendEmailOnVm);

        ArrayList<com.syratec.ws.admin.service.v11.AgentPermission> perms = new ArrayList<com.syratec.ws.admin.service.v11.AgentPermission>();

        for(AgentPermission perm: getPermissions()){
            perms.add(new com.syratec.ws.admin.service.v11.AgentPermission(com.syratec.ws.admin.service.v11.AgentPermissionType.valueOf(perm.getType().toString()), perm.getValue()));
        }

        result.setPermissions(perms);
        return result;
    }
}

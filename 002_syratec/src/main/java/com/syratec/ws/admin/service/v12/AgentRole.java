package com.syratec.ws.admin.service.v12;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Agent role: voicemail and recording flags plus a list of permission flags.
 */
public class AgentRole implements Validatable {

    /**
     * Primitive flags default to false, so an omitted value converts as false, not as unset.
     */
    private boolean alwaysRecorded;
    private boolean sendEmailOnVm;
    private boolean attachVmToEmail;
    private Collection<AgentPermission> permissions;

    public AgentRole() {
    }

    /**
     * Get the value of alwaysRecorded
     *
     * @return the value of alwaysRecorded
     */
    public boolean isAlwaysRecorded() {
        return alwaysRecorded;
    }

    /**
     * Set the value of alwaysRecorded
     *
     * @param alwaysRecorded new value of alwaysRecorded
     */
    public void setAlwaysRecorded(boolean alwaysRecorded) {
        this.alwaysRecorded = alwaysRecorded;
    }

    /**
     * Get the value of sendEmailOnVm
     *
     * @return the value of sendEmailOnVm
     */
    public boolean isSendEmailOnVm() {
        return sendEmailOnVm;
    }

    /**
     * Set the value of sendEmailOnVm
     *
     * @param sendEmailOnVm new value of sendEmailOnVm
     */
    public void setSendEmailOnVm(boolean sendEmailOnVm) {
        this.sendEmailOnVm = sendEmailOnVm;
    }

    /**
     * Get the value of attachVmToEmail
     *
     * @return the value of attachVmToEmail
     */
    public boolean isAttachVmToEmail() {
        return attachVmToEmail;
    }

    /**
     * Set the value of attachVmToEmail
     *
     * @param attachVmToEmail new value of attachVmToEmail
     */
    public void setAttachVmToEmail(boolean attachVmToEmail) {
        this.attachVmToEmail = attachVmToEmail;
    }

    /**
     * Get the value of permissions
     *
     * @return the value of permissions
     */
    public Collection<AgentPermission> getPermissions() {
        // Never returns null; an empty list is created and kept on first access.
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        return permissions;
    }

    /**
     * Set the value of permissions
     *
     * @param permissions new value of permissions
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
        // Reads the field directly so that checking does not create an empty list.
        if (permissions != null) {
            for (AgentPermission permission : permissions) {
                permission.validate(flags);
            }
        }
    }

    /**
     * Copies the flags and drops permissions whose types this version cannot represent.
     */
    public AgentRole(com.syratec.ws.admin.service.AgentRole role) {
        alwaysRecorded = role.isAlwaysRecorded();
        sendEmailOnVm = role.isSendEmailOnVm();
        attachVmToEmail = role.isAttachVmToEmail();
        permissions = AgentPermission.convertCollectionFromLatest(role.getPermissions());
    }

    public com.syratec.ws.admin.service.AgentRole convert() {
        com.syratec.ws.admin.service.AgentRole role = new com.syratec.ws.admin.service.AgentRole();
        role.setAlwaysRecorded(alwaysRecorded);
        role.setAttachVmToEmail(attachVmToEmail);
        role.setSendEmailOnVm(sendEmailOnVm);
        // A null list goes out as an empty collection because it is read through the getter.
        role.setPermissions(AgentPermission.convertCollectionToLatest(getPermissions()));
        return role;
    }
}

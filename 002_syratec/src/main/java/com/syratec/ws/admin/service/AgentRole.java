/*
 * Describes an agent role: three boolean options for recording and for voicemail email, plus a
 * collection of agent permissions. The permission list is created empty on first read. validate
 * hands the caller's flags to each permission and fails on the first that throws. toString renders
 * the fields through FieldAppender.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FieldAppender;
import com.syratec.ws.permissions.AgentPermission;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class AgentRole implements Validatable {
    /**
     * Primitive booleans default to false, so an unset option reads as false rather than null.
     */
    private boolean alwaysRecorded;
    private boolean sendEmailOnVm;
    private boolean attachVmToEmail;
    private Collection<AgentPermission> permissions;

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

    public Collection<AgentPermission> getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<>();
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
        // Uses the field directly, so validation never creates the list; a null list and an empty
        // list both pass.
        if (permissions != null) {
            for (AgentPermission perm : permissions) {
                perm.validate(flags);
            }
        }
    }
}

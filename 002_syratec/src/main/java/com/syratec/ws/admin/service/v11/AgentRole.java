/*
 * Holds an agent's recording flag, two voicemail email flags and a list of agent permissions, and
 * converts the role to and from com.syratec.ws.admin.service.AgentRole. The three flags are copied
 * field by field. The permissions go through AgentPermission's collection converters.
 */
package com.syratec.ws.admin.service.v11;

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
     * The list stays null until it is read through getPermissions or set.
     */
    private Collection<AgentPermission> permissions;

    public AgentRole() {
    }

    public boolean isAlwaysRecorded() {
        return alwaysRecorded;
    }

    public void setAlwaysRecorded(boolean value) {
        this.alwaysRecorded = value;
    }

    public boolean isSendEmailOnVm() {
        return sendEmailOnVm;
    }

    public void setSendEmailOnVm(boolean value) {
        this.sendEmailOnVm = value;
    }

    public boolean isAttachVmToEmail() {
        return attachVmToEmail;
    }

    public void setAttachVmToEmail(boolean value) {
        this.attachVmToEmail = value;
    }

    /**
     * Creates and keeps an empty list the first time it finds null, so convert and other callers
     * always get a collection. validate reads the field directly and does not trigger this.
     */
    public Collection<AgentPermission> getPermissions() {
        if (permissions == null)
            permissions = new ArrayList<>();
        return permissions;
    }

    public void setPermissions(Collection<AgentPermission> value) {
        this.permissions = value;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * Only the permissions are validated, and the primitive flags need no check. A null list
     * passes, and every element must be non-null.
     */
    @Override
    public void validate(ValidationFlags validationFlags) throws ValidationException {
        if (permissions != null) {
            for (AgentPermission i : permissions) {
                i.validate(validationFlags);
            }
        }
    }

    /**
     * other must be non-null because every field is read from it.
     */
    public AgentRole(com.syratec.ws.admin.service.AgentRole other) {
        this.alwaysRecorded = other.isAlwaysRecorded();
        this.sendEmailOnVm = other.isSendEmailOnVm();
        this.attachVmToEmail = other.isAttachVmToEmail();
        this.permissions = AgentPermission.convertCollectionFromLatest(other.getPermissions());
    }

    /**
     * getPermissions is used instead of the field, so a list that was never set converts as empty
     * rather than as null.
     */
    public com.syratec.ws.admin.service.AgentRole convert() {
        final com.syratec.ws.admin.service.AgentRole result = new com.syratec.ws.admin.service.AgentRole();
        result.setAlwaysRecorded(this.alwaysRecorded);
        result.setAttachVmToEmail(this.attachVmToEmail);
        result.setSendEmailOnVm(this.sendEmailOnVm);
        result.setPermissions(AgentPermission.convertCollectionToLatest(getPermissions()));
        return result;
    }
}

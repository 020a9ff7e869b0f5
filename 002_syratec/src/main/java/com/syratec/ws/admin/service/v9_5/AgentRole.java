/*
 * Carries an agent role between the v9_5 API and its v11 form. The constructor taking a v11 role
 * copies the three flags and makes a new list of its permissions, and convert() does the reverse
 * into a fresh v11 role. A round trip therefore gives equal flags and a separate list over the
 * same permission objects. getPermissions() creates the list on first use, so convert() always
 * copies a non-null list.
 */
package com.syratec.ws.admin.service.v9_5;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.v11.AgentPermission;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Agent role of the v9_5 API; it has the settings and the permission types of the v11 role.
 */
public class AgentRole implements Validatable {
    /**
     * These are primitive flags, so a flag that was never set is false rather than null, and it
     * converts to false in v11.
     */
    private boolean alwaysRecorded;
    private boolean sendEmailOnVm;
    private boolean attachVmToEmail;
    private Collection<AgentPermission> permissions;

    public AgentRole() {
    }

    public AgentRole(com.syratec.ws.admin.service.v11.AgentRole other) {
        this.alwaysRecorded = other.isAlwaysRecorded();
        this.sendEmailOnVm = other.isSendEmailOnVm();
        this.attachVmToEmail = other.isAttachVmToEmail();
        this.permissions = new ArrayList<AgentPermission>(other.getPermissions());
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
        // Only permissions are validated, and they are read from the field so that no list is
        // created. The three flags have no rule to break, and a null or empty list passes.
        if (permissions != null) {
            for (AgentPermission permission : permissions) {
                permission.validate(flags);
            }
        }
    }

    public com.syratec.ws.admin.service.v11.AgentRole convert() {
        com.syratec.ws.admin.service.v11.AgentRole result = new com.syratec.ws.admin.service.v11.AgentRole();
        result.setAlwaysRecorded(alwaysRecorded);
        result.setSendEmailOnVm(sendEmailOnVm);
        result.setAttachVmToEmail(attachVmToEmail);
        result.setPermissions(new ArrayList<AgentPermission>(getPermissions()));
        return result;
    }
}

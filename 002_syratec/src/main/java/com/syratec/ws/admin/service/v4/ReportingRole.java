/*
 * Carries a reporting role between the v4 API and the v11 form. The constructor taking a v11 role
 * and convert() each build a fresh ArrayList over the same permission objects, so adding to or
 * removing from the list on one side never reaches the other. getPermissions() creates the list on
 * first call, which lets convert() copy it without a null check.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.v11.ReportingPermission;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Reporting role of the v4 API; it has the permission types of the v11 role.
 */
public class ReportingRole implements Validatable {
    private Collection<ReportingPermission> permissions;

    public ReportingRole() {
    }

    public ReportingRole(com.syratec.ws.admin.service.v11.ReportingRole other) {
        this.permissions = new ArrayList<ReportingPermission>(other.getPermissions());
    }

    public Collection<ReportingPermission> getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<ReportingPermission>();
        }
        return permissions;
    }

    public void setPermissions(Collection<ReportingPermission> permissions) {
        this.permissions = permissions;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Reads the field rather than the getter so validating does not create a list; a null or
        // empty permission set passes.
        if (permissions != null) {
            for (ReportingPermission permission : permissions) {
                permission.validate(flags);
            }
        }
    }

    public com.syratec.ws.admin.service.v11.ReportingRole convert() {
        com.syratec.ws.admin.service.v11.ReportingRole result = new com.syratec.ws.admin.service.v11.ReportingRole();
        result.setPermissions(new ArrayList<ReportingPermission>(getPermissions()));
        return result;
    }
}

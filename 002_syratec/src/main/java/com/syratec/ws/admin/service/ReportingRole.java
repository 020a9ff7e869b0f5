/*
 * Groups the reporting permissions of a role and validates them one by one with the caller's
 * flags; the first failure stops the loop.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FieldAppender;
import com.syratec.ws.permissions.ReportingPermission;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class ReportingRole implements Validatable {

    private Collection<ReportingPermission> permissions;

    public ReportingRole() {
    }

    public Collection<ReportingPermission> getPermissions() {
        // Lazy creation means this getter never returns null, and callers can add permissions to
        // the list it returns.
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
        // Reads the field rather than the getter, so a role with no permissions passes without
        // creating a list.
        if (permissions != null) {
            for (ReportingPermission perm : permissions) {
                perm.validate(flags);
            }
        }
    }
}

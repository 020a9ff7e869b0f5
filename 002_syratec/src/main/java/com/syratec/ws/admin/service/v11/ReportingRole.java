/*
 * Holds a user's reporting permissions and converts the role to and from
 * com.syratec.ws.admin.service.ReportingRole. Each permission is converted through
 * ReportingPermission's collection converters.
 */
package com.syratec.ws.admin.service.v11;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class ReportingRole implements Validatable {
    private Collection<ReportingPermission> permissions;

    public ReportingRole() {
    }

    /**
     * Creates an empty list and stores it on first read, so convert always passes a non-null
     * collection. validate reads the field directly and does not create it.
     */
    public Collection<ReportingPermission> getPermissions() {
        if (permissions == null)
            permissions = new ArrayList<>();
        return permissions;
    }

    public void setPermissions(Collection<ReportingPermission> value) {
        this.permissions = value;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags validationFlags) throws ValidationException {
        // A role with a null list passes, and any element must be non-null because validate is
        // called on each one.
        if (permissions != null) {
            for (ReportingPermission i : permissions) {
                i.validate(validationFlags);
            }
        }
    }

    /**
     * other must be non-null because it is dereferenced.
     */
    public ReportingRole(com.syratec.ws.admin.service.ReportingRole other) {
        this.permissions = ReportingPermission.convertCollectionFromLatest(other.getPermissions());
    }

    public com.syratec.ws.admin.service.ReportingRole convert() {
        final com.syratec.ws.admin.service.ReportingRole result = new com.syratec.ws.admin.service.ReportingRole();
        result.setPermissions(ReportingPermission.convertCollectionToLatest(getPermissions()));
        return result;
    }
}

/*
 * Holds a user's admin permissions and converts the role to and from
 * com.syratec.ws.admin.service.AdminRole. Each permission is converted through AdminPermission's
 * collection converters.
 */
package com.syratec.ws.admin.service.v11;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class AdminRole implements Validatable {
    private Collection<AdminPermission> permissions;

    public AdminRole() {
    }

    /**
     * Creates and stores an empty list on first read, so callers, convert included, never receive
     * null. validate reads the field directly and so does not create it.
     */
    public Collection<AdminPermission> getPermissions() {
        if (permissions == null)
            permissions = new ArrayList<>();
        return permissions;
    }

    public void setPermissions(Collection<AdminPermission> value) {
        this.permissions = value;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags validationFlags) throws ValidationException {
        // A null list passes validation, and each element must be non-null, since validate is
        // called on it.
        if (permissions != null) {
            for (AdminPermission i : permissions) {
                i.validate(validationFlags);
            }
        }
    }

    /**
     * other must be non-null because it is dereferenced.
     */
    public AdminRole(com.syratec.ws.admin.service.AdminRole other) {
        this.permissions = AdminPermission.convertCollectionFromLatest(other.getPermissions());
    }

    public com.syratec.ws.admin.service.AdminRole convert() {
        final com.syratec.ws.admin.service.AdminRole result = new com.syratec.ws.admin.service.AdminRole();
        result.setPermissions(AdminPermission.convertCollectionToLatest(getPermissions()));
        return result;
    }
}

/*
 * Holds the admin permissions that make up an admin role and checks them. validate passes the
 * caller's flags to each permission in turn and stops at the first one that throws.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FieldAppender;
import com.syratec.ws.permissions.AdminPermission;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class AdminRole implements Validatable {
    private Collection<AdminPermission> permissions;

    public Collection<AdminPermission> getPermissions() {
        // Creates an empty list on first read, so callers can add to the returned collection
        // without a null check; a collection given to setPermissions is returned as it was stored.
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        return permissions;
    }

    public void setPermissions(Collection<AdminPermission> permissions) {
        this.permissions = permissions;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        if (permissions != null) {
            for (AdminPermission perm : permissions) {
                perm.validate(flags);
            }
        }
    }
}

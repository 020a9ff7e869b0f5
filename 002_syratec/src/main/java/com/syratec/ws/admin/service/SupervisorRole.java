/*
 * Wraps a collection of supervisor permissions and validates the role by validating each
 * permission in turn.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.permissions.SupervisorPermission;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Supervisor role of a user, with its permissions.
 */
public class SupervisorRole implements Validatable {

    private Collection<SupervisorPermission> permissions;

    public SupervisorRole() {
    }

    /**
     * Never returns null: a missing collection is replaced by an empty ArrayList that is stored,
     * so adding to the returned collection changes the role.
     */
    public Collection<SupervisorPermission> getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        return permissions;
    }

    public void setPermissions(Collection<SupervisorPermission> permissions) {
        this.permissions = permissions;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Reads the field, not the getter, so a null collection is skipped without being created;
        // the first permission that throws stops the loop.
        if (permissions != null) {
            for (SupervisorPermission permission : permissions) {
                permission.validate(flags);
            }
        }
    }
}

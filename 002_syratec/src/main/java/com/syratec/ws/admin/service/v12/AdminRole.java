/*
 * Holds an admin role as a collection of AdminPermission entries, validates each entry, and
 * converts the whole role to and from the role class in com.syratec.ws.admin.service by handing
 * the element work to AdminPermission's collection converters.
 */
package com.syratec.ws.admin.service.v12;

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
     * Get the value of permissions
     *
     * @return the value of permissions
     */
    public Collection<AdminPermission> getPermissions() {
        // The new empty list is stored, so items added to the returned collection are kept.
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
    public void setPermissions(Collection<AdminPermission> permissions) {
        this.permissions = permissions;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Reads the field rather than the getter, so validating does not create the list, and a
        // role with no permissions passes.
        if (permissions != null) {
            for (AdminPermission permission : permissions) {
                permission.validate(flags);
            }
        }
    }

    public AdminRole(com.syratec.ws.admin.service.AdminRole role) {
        permissions = AdminPermission.convertCollectionFromLatest(role.getPermissions());
    }

    public com.syratec.ws.admin.service.AdminRole convert() {
        com.syratec.ws.admin.service.AdminRole role = new com.syratec.ws.admin.service.AdminRole();
        // Goes through getPermissions, so the converter receives an empty collection rather than
        // null when nothing was set.
        role.setPermissions(AdminPermission.convertCollectionToLatest(getPermissions()));
        return role;
    }

}

/*
 * Carries an admin role as a list of AdminPermission flags and translates it in both directions to
 * the v11 AdminRole. The v11 constructor filters and maps permissions by constant name, convert
 * maps them back the same way, and validate delegates to each permission's own check.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class AdminRole implements Validatable {

    private Collection<AdminPermission> permissions;

    public AdminRole(com.syratec.ws.admin.service.v11.AdminRole adminRole) {
        permissions = new ArrayList<AdminPermission>();
        for (com.syratec.ws.admin.service.v11.AdminPermission p : adminRole.getPermissions()) {
            com.syratec.ws.admin.service.v11.AdminPermissionType t = p.getType();
            // The two email-notification types exist only in v11 and are dropped. Every other type
            // is mapped by name, so a v11 constant that is missing from the v4 enum and not listed
            // here makes valueOf throw IllegalArgumentException. A null type makes the switch
            // throw NullPointerException.
            switch (t) {
                case EditDomainEMailNotification:
                case EditCampaignEMailNotification:
                    break;
                default:
                    permissions.add(new AdminPermission(AdminPermissionType.valueOf(t.toString()), p.getValue()));

            }

        }
    }

    public AdminRole() {}

    /**
     * Creates the list on first access so callers may add to it directly; after this the field is
     * not null unless setPermissions is later given null.
     */
    public Collection<AdminPermission> getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<AdminPermission>();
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
        // Reads the field rather than the getter so validation does not create an empty list; a
        // null collection passes.
        if (permissions != null) {
            for (AdminPermission permission : permissions) {
                permission.validate(flags);
            }
        }
    }

    public com.syratec.ws.admin.service.v11.AdminRole convert(){
        com.syratec.ws.admin.service.v11.AdminRole res = new com.syratec.ws.admin.service.v11.AdminRole();
        java.util.ArrayList<com.syratec.ws.admin.service.v11.AdminPermission> newList = new java.util.ArrayList<com.syratec.ws.admin.service.v11.AdminPermission>();

        for (AdminPermission permission : this.getPermissions()) {
            newList.add(new com.syratec.ws.admin.service.v11.AdminPermission(com.syratec.ws.admin.service.v11.AdminPermissionType.valueOf(permission.getType().toString()), permission.getValue()));
        }

        res.setPermissions(newList);
        return res;
    }
}

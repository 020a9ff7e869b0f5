/*
 * Holds a supervisor's permission list and converts it to and from the v11 role, dropping
 * permissions that cannot be expressed on the other side.
 */
package com.syratec.ws.admin.service.v3;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class SupervisorRole implements Validatable {
    private Collection<SupervisorPermission> permissions;

    public SupervisorRole() {
    }

    /**
     * The source role must be non-null, and its permission collection is iterated directly. Each
     * entry goes through SupervisorPermission.convert. Entries that come back null, because they
     * have no v3 type, are skipped, so the result can be shorter than the input.
     */
    public SupervisorRole(com.syratec.ws.admin.service.v11.SupervisorRole inst) {
        permissions = new ArrayList<SupervisorPermission>();
        for (com.syratec.ws.admin.service.v11.SupervisorPermission perm : inst.getPermissions()) {
            SupervisorPermission convert = SupervisorPermission.convert(perm);
            if (convert != null) {
                permissions.add(convert);
            }
        }
    }

    /**
     * Creates the list on first read, so this getter never returns null and callers can add to the
     * returned collection directly.
     */
    public Collection<SupervisorPermission> getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<SupervisorPermission>();
        }
        return permissions;
    }

    public void setPermissions(Collection<SupervisorPermission> permissions) {
        this.permissions = permissions;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * A null list passes; otherwise each permission is validated in turn, and the first failure
     * stops the loop.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        if (permissions != null) {
            for (SupervisorPermission perm : permissions) {
                perm.validate(flags);
            }
        }
    }

    /**
     * Goes through getPermissions, so a list that was never set becomes an empty one here;
     * permissions whose type is null are left out of the v11 list.
     */
    public com.syratec.ws.admin.service.v11.SupervisorRole convert() {
        com.syratec.ws.admin.service.v11.SupervisorRole result = new com.syratec.ws.admin.service.v11.SupervisorRole();
        
        ArrayList<com.syratec.ws.admin.service.v11.SupervisorPermission> perms = new ArrayList<com.syratec.ws.admin.service.v11.SupervisorPermission>();
        for (SupervisorPermission perm : this.getPermissions()) {
            com.syratec.ws.admin.service.v11.SupervisorPermission convert = SupervisorPermission.convert(perm);
            if (convert != null) {
                perms.add(convert);
            }
        }
        result.setPermissions(perms);
        
        return result;
    }
    
}

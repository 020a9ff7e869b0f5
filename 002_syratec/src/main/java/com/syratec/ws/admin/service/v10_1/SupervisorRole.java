/*
 * Represents the v10_1 supervisor role as a list of v11 supervisor permissions and converts to and
 * from the v11 role. Each direction copies the list into a new ArrayList but keeps the same
 * permission objects. A permission changed on one side is therefore seen on the other.
 */
package com.syratec.ws.admin.service.v10_1;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.v11.SupervisorPermission;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Supervisor role of the v10_1 API; it has the permission types of the v11 role.
 */
public class SupervisorRole implements Validatable {
    private Collection<SupervisorPermission> permissions;

    public SupervisorRole() {
    }

    public SupervisorRole(com.syratec.ws.admin.service.v11.SupervisorRole other) {
        // The v11 getter creates an empty list when none is set, so the copy here always has a
        // list to start from.
        this.permissions = new ArrayList<SupervisorPermission>(other.getPermissions());
    }

    public Collection<SupervisorPermission> getPermissions() {
        // The list is created and stored on first access, so a caller can add to the returned list
        // and the role keeps those entries.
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

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // The field is read directly rather than through the getter, so validation never creates
        // an empty list.
        if (permissions != null) {
            for (SupervisorPermission permission : permissions) {
                permission.validate(flags);
            }
        }
    }

    public com.syratec.ws.admin.service.v11.SupervisorRole convert() {
        com.syratec.ws.admin.service.v11.SupervisorRole result = new com.syratec.ws.admin.service.v11.SupervisorRole();
        result.setPermissions(new ArrayList<SupervisorPermission>(getPermissions()));
        return result;
    }
}

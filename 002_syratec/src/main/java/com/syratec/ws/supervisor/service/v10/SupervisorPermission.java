/*
 * Holds one supervisor permission as a type plus a boolean flag, and converts it to and from the
 * v11 SupervisorPermission. A v11 permission becomes null when it is null or when
 * SupervisorPermissionType.convert maps its type to null. In the other direction, a permission
 * with no type becomes null.
 */
package com.syratec.ws.supervisor.service.v10;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class SupervisorPermission implements Validatable {

    private SupervisorPermissionType type;

    private boolean value;

    public SupervisorPermission() {
    }

    public SupervisorPermission(SupervisorPermissionType type, boolean value) {
        this.type = type;
        this.value = value;
    }

    public SupervisorPermissionType getType() {
        return type;
    }

    public void setType(SupervisorPermissionType type) {
        this.type = type;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Only the type is checked, because value is a primitive boolean and always has a value.
        CommonValidators.checkNotNull(getType(), "SupervisorPermission.type");
    }

    public static SupervisorPermission convert(com.syratec.ws.supervisor.service.v11.SupervisorPermission perm) {
        SupervisorPermissionType type = perm == null ? null : SupervisorPermissionType.convert(perm.getType());
        // When perm is null, type is also null, so perm.getValue() is reached only for a non-null
        // perm.
        return type == null ? null : new SupervisorPermission(type, perm.getValue());
    }

    public static com.syratec.ws.supervisor.service.v11.SupervisorPermission convert(SupervisorPermission perm) {
        if (perm.getType() == null) {
            return null;
        }
        return new com.syratec.ws.supervisor.service.v11.SupervisorPermission(perm.getType().convert(), perm.getValue());
    }
}

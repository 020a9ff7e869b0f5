/*
 * Holds one supervisor permission as a type plus a boolean flag, and converts it to and from the
 * v11 form of the same record. The type mapping is delegated to SupervisorPermissionType, and a
 * v11 permission whose type has no counterpart here becomes null rather than an object.
 */
package com.syratec.ws.supervisor.service.v10_1;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class SupervisorPermission
implements Validatable
{
    private SupervisorPermissionType type;
    private boolean value;

    public SupervisorPermission()
    {
    }

    public SupervisorPermission(SupervisorPermissionType type, boolean value)
    {
        this.type = type;
        this.value = value;
    }

    public SupervisorPermissionType getType() {
        return this.type;
    }

    public void setType(SupervisorPermissionType type) {
        this.type = type;
    }

    public boolean getValue() {
        return this.value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public String toString()
    {
        return FieldAppender.objectToString(this);
    }

    /**
     * Only the type is checked, because value is a primitive boolean that always holds true or
     * false; an object made with the no-arg constructor fails until setType is called.
     */
    public void validate(ValidationFlags flags) throws ValidationException
    {
        CommonValidators.checkNotNull(getType(), "SupervisorPermission.type");
    }

    public static SupervisorPermission convert(com.syratec.ws.supervisor.service.v11.SupervisorPermission perm)
    {
        // A null input and a type that maps to null, such as a v11 CanMonitorIdleAgents
        // permission, both end as a null result, so a converted collection can hold null entries.
        SupervisorPermissionType type = perm == null ? null : SupervisorPermissionType.convert(perm.getType());
        return type == null ? null : new SupervisorPermission(type, perm.getValue());
    }

    public static com.syratec.ws.supervisor.service.v11.SupervisorPermission convert(SupervisorPermission perm)
    {
        // A permission without a type returns null instead of a v11 object.
        if (perm.getType() == null) return null;
        return new com.syratec.ws.supervisor.service.v11.SupervisorPermission(perm.getType().convert(), perm.getValue());
    }
}

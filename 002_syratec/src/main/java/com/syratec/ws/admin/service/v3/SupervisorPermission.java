/*
 * Pairs a supervisor permission type with its on/off value and converts it to and from the v11
 * form, relying on SupervisorPermissionType to translate the type.
 */
package com.syratec.ws.admin.service.v3;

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
        // Only the type is checked; the value is a primitive boolean, so it is always false or
        // true.
        CommonValidators.checkNotNull(getType(), "SupervisorPermission.type");
    }

    /**
     * Returns null both for a null input and for a v11 type that has no v3 counterpart, so callers
     * can drop such permissions with a null check.
     */
    public static SupervisorPermission convert(com.syratec.ws.admin.service.v11.SupervisorPermission perm) {
        SupervisorPermissionType type = (perm == null) ? null : SupervisorPermissionType.convert(perm.getType());
        return (type == null) ? null : new SupervisorPermission(type, perm.getValue());
    }
    
    /**
     * Expects a non-null permission; one whose type is null yields null rather than a v11 object.
     */
    public static com.syratec.ws.admin.service.v11.SupervisorPermission convert(SupervisorPermission perm) {
        if (perm.getType() == null) return null;
        return new com.syratec.ws.admin.service.v11.SupervisorPermission(perm.getType().convert(), perm.getValue());
    }

}

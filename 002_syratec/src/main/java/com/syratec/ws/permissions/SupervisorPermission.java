/*
 * Pairs one supervisor permission type with a boolean grant flag as a mutable bean that has a
 * no-argument constructor and plain accessors. toString hands the whole object to
 * FieldAppender.objectToString. validate requires only that the type be set.
 */
package com.syratec.ws.permissions;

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

    /**
     * Only the type is checked, because a primitive boolean always holds true or false and cannot
     * be missing; a null type fails with the field path "SupervisorPermission.type".
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotNull(getType(), "SupervisorPermission.type");
    }
}

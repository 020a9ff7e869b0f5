/*
 * Holds one admin permission as a type paired with a grant flag; AdminRole collects these and
 * converts them to and from the v11 form by the type's constant name. Only the type is checked on
 * validation.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class AdminPermission implements Validatable {

    private AdminPermissionType type;
    private boolean value;

    public AdminPermission() {}

    public AdminPermission(AdminPermissionType type, boolean value) {
        this.type = type;
        this.value = value;
    }


    public AdminPermissionType getType() {
        return type;
    }

    public void setType(AdminPermissionType type) {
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
     * Only the type can be missing: value is a primitive boolean, so an unset flag is simply false
     * and needs no check.
     */
    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotNull(getType(),
                "AdminPersmission.type");
    }
}

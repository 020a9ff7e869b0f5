/*
 * Carries one admin permission, a type plus a boolean flag, in this API version and translates it
 * to and from the permission object in com.syratec.ws.permissions. The single-item convert
 * overloads map the type through AdminPermissionType and return null when no type results. The two
 * collection methods apply those overloads element by element through
 * CommonUtils.convertCollectionNoNulls, and AdminRole calls them in both directions.
 */
package com.syratec.ws.admin.service.v12;

import com.syratec.util.FieldAppender;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

public class AdminPermission implements Validatable {

    private AdminPermissionType type;
    /**
     * Primitive, so it defaults to false and is never null, which leaves validation nothing to
     * check for it.
     */
    private boolean value;

    public AdminPermission() {
    }

    public AdminPermission(AdminPermissionType type, boolean value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Get the value of type
     *
     * @return the value of type
     */
    public AdminPermissionType getType() {
        return type;
    }

    /**
     * Set the value of type
     *
     * @param type new value of type
     */
    public void setType(AdminPermissionType type) {
        this.type = type;
    }

    /**
     * Get the value of value
     *
     * @return the value of value
     */
    public boolean getValue() {
        return value;
    }

    /**
     * Set the value of value
     *
     * @param value new value of value
     */
    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        CommonValidators.checkNotNull(getType(), "AdminPermission.type");
    }

    public static AdminPermission convert(com.syratec.ws.permissions.AdminPermission permission) {
        AdminPermissionType type = AdminPermissionType.convert(permission.getType());
        // When AdminPermissionType.convert maps the incoming type to null, this returns null
        // instead of a permission with no type, and the value is dropped with it.
        return type == null ? null : new AdminPermission(type, permission.getValue());
    }

    public static com.syratec.ws.permissions.AdminPermission convert(AdminPermission permission) {
        // A type that is still null, as after the no-argument constructor with no setType call,
        // yields null here rather than calling convert on a null type.
        if (permission.getType() == null) {
            return null;
        }
        return new com.syratec.ws.permissions.AdminPermission(permission.getType().convert(), permission.getValue());
    }

    public static Collection<AdminPermission> convertCollectionFromLatest(Collection<com.syratec.ws.permissions.AdminPermission> permissions) {
        // The method reference resolves to the overload whose parameter matches the element type
        // of permissions, here the latest-version object.
        return CommonUtils.convertCollectionNoNulls(
                permissions,
                AdminPermission::convert
        );
    }

    public static Collection<com.syratec.ws.permissions.AdminPermission> convertCollectionToLatest(Collection<AdminPermission> permissions) {
        return CommonUtils.convertCollectionNoNulls(
                permissions,
                AdminPermission::convert
        );
    }

}

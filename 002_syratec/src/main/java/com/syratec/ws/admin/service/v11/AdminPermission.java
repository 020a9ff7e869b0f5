/*
 * Pairs an admin permission type with a granted flag and converts single permissions and whole
 * collections between this v11 class and com.syratec.ws.permissions.AdminPermission. The per-item
 * converts map the type through AdminPermissionType. They return null rather than build a
 * permission with no type, which validate would reject. The collection methods pass those per-item
 * converts to CommonUtils.convertCollectionNoNulls.
 */
package com.syratec.ws.admin.service.v11;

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
     * This is a primitive, so it defaults to false and, unlike type, is never null.
     */
    private boolean value;

    public AdminPermission() {
    }

    public AdminPermission(AdminPermissionType type, boolean value) {
        this.type = type;
        this.value = value;
    }

    public AdminPermissionType getType() {
        return type;
    }

    public void setType(AdminPermissionType value) {
        this.type = value;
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
    public void validate(ValidationFlags validationFlags) throws ValidationException {
        CommonValidators.checkNotNull(getType(), "AdminPermission.type");
    }

    /**
     * perm must be non-null because it is dereferenced. When the converted type comes back null,
     * the whole result is null rather than a permission that would fail validate.
     */
    public static AdminPermission convert(com.syratec.ws.permissions.AdminPermission perm) {
        AdminPermissionType type = AdminPermissionType.convert(perm.getType());
        return type == null ? null : new AdminPermission(type, perm.getValue());
    }

    /**
     * perm must be non-null. A null type yields null instead of calling convert on it.
     */
    public static com.syratec.ws.permissions.AdminPermission convert(AdminPermission perm) {
        return perm.getType() == null ? null :
                new com.syratec.ws.permissions.AdminPermission(perm.getType().convert(), perm.getValue());
    }

    /**
     * The method reference picks the convert overload that takes the permissions-package class,
     * based on the element type of latestPermissions. The same reference in
     * convertCollectionToLatest picks the other overload.
     */
    public static Collection<AdminPermission> convertCollectionFromLatest(
            Collection<com.syratec.ws.permissions.AdminPermission> latestPermissions) {
        return CommonUtils.convertCollectionNoNulls(latestPermissions, AdminPermission::convert);
    }

    public static Collection<com.syratec.ws.permissions.AdminPermission> convertCollectionToLatest(
            Collection<AdminPermission> olderPermissions) {
        return CommonUtils.convertCollectionNoNulls(olderPermissions, AdminPermission::convert);
    }
}

/*
 * Pairs a reporting permission type with a granted flag and converts it between this v11 class and
 * com.syratec.ws.permissions.ReportingPermission, singly or by collection. ReportingPermissionType
 * maps the type. A permission whose type comes out null is replaced by null rather than built
 * untyped, which would later fail validate. The collection methods pass the matching per-item
 * convert to CommonUtils.convertCollectionNoNulls.
 */
package com.syratec.ws.admin.service.v11;

import com.syratec.util.FieldAppender;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

public class ReportingPermission implements Validatable {
    private ReportingPermissionType type;
    /**
     * Because this is a primitive, it starts as false and cannot be null, so validate checks only
     * type.
     */
    private boolean value;

    public ReportingPermission() {
    }

    public ReportingPermission(ReportingPermissionType type, boolean value) {
        this.type = type;
        this.value = value;
    }

    public ReportingPermissionType getType() {
        return type;
    }

    public void setType(ReportingPermissionType value) {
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
        CommonValidators.checkNotNull(getType(), "ReportingPermission.type");
    }

    /**
     * perm must be non-null. When the mapped type is null, the method returns null and perm's flag
     * is not read.
     */
    public static ReportingPermission convert(com.syratec.ws.permissions.ReportingPermission perm) {
        ReportingPermissionType type = ReportingPermissionType.convert(perm.getType());
        return type == null ? null : new ReportingPermission(type, perm.getValue());
    }

    /**
     * A null type short-circuits to null before perm.getType().convert() could be called on it.
     */
    public static com.syratec.ws.permissions.ReportingPermission convert(ReportingPermission perm) {
        return perm.getType() == null ? null :
                new com.syratec.ws.permissions.ReportingPermission(perm.getType().convert(), perm.getValue());
    }

    /**
     * The two same-named convert methods differ only by parameter type, so this reference binds to
     * the one taking com.syratec.ws.permissions.ReportingPermission, and convertCollectionToLatest
     * binds to the other.
     */
    public static Collection<ReportingPermission> convertCollectionFromLatest(
            Collection<com.syratec.ws.permissions.ReportingPermission> latestPermissions) {
        return CommonUtils.convertCollectionNoNulls(latestPermissions, ReportingPermission::convert);
    }

    public static Collection<com.syratec.ws.permissions.ReportingPermission> convertCollectionToLatest(
            Collection<ReportingPermission> olderPermissions) {
        return CommonUtils.convertCollectionNoNulls(olderPermissions, ReportingPermission::convert);
    }
}

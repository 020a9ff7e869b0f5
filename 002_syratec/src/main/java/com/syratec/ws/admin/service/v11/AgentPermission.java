/*
 * Pairs an agent permission type with a granted flag and converts it between this v11 class and
 * com.syratec.ws.permissions.AgentPermission, one item or a whole collection at a time. Type
 * mapping goes through AgentPermissionType. A permission whose type cannot be carried across
 * becomes null instead of an untyped object. The collection converters feed these per-item results
 * to CommonUtils.convertCollectionNoNulls.
 */
package com.syratec.ws.admin.service.v11;

import com.syratec.util.FieldAppender;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

public class AgentPermission implements Validatable {
    private AgentPermissionType type;
    /**
     * This is primitive, so it is false by default and cannot be null.
     */
    private boolean value;

    public AgentPermission() {
    }

    public AgentPermission(AgentPermissionType type, boolean value) {
        this.type = type;
        this.value = value;
    }

    public AgentPermissionType getType() {
        return type;
    }

    public void setType(AgentPermissionType value) {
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
        CommonValidators.checkNotNull(getType(), "AgentPermission.type");
    }

    /**
     * perm must be non-null. If AgentPermissionType.convert returns null, this returns null too,
     * so no permission with a null type is produced.
     */
    public static AgentPermission convert(com.syratec.ws.permissions.AgentPermission perm) {
        AgentPermissionType type = AgentPermissionType.convert(perm.getType());
        return type == null ? null : new AgentPermission(type, perm.getValue());
    }

    /**
     * A permission whose type is null converts to null; otherwise the type is converted and the
     * flag is copied unchanged.
     */
    public static com.syratec.ws.permissions.AgentPermission convert(AgentPermission perm) {
        return perm.getType() == null ? null :
                new com.syratec.ws.permissions.AgentPermission(perm.getType().convert(), perm.getValue());
    }

    /**
     * Overload resolution follows the element type: the latest-class elements here select the
     * first convert, and the v11 elements in convertCollectionToLatest select the second.
     */
    public static Collection<AgentPermission> convertCollectionFromLatest(
            Collection<com.syratec.ws.permissions.AgentPermission> latestPermissions) {
        return CommonUtils.convertCollectionNoNulls(latestPermissions, AgentPermission::convert);
    }

    public static Collection<com.syratec.ws.permissions.AgentPermission> convertCollectionToLatest(
            Collection<AgentPermission> olderPermissions) {
        return CommonUtils.convertCollectionNoNulls(olderPermissions, AgentPermission::convert);
    }
}

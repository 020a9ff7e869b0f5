/*
 * A value object pairing a v12 supervisor permission type with a boolean flag, plus static
 * converters to and from the permission type in com.syratec.ws.permissions. Converting one way
 * builds a v12 object when the type maps. Converting the other way maps the type back through
 * SupervisorPermissionType. The collection helpers pass each element to the matching convert
 * overload.
 */
package com.syratec.ws.supervisor.service.v12;

import com.syratec.util.FieldAppender;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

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
        // Only the type is checked, since value is a primitive boolean and always holds true or
        // false; the no-arg constructor leaves it false.
        CommonValidators.checkNotNull(getType(), "SupervisorPermission.type");
    }

    public static SupervisorPermission convert(com.syratec.ws.permissions.SupervisorPermission perm) {
        // A null input and a type that the enum converter maps to null both give a null result, so
        // perm.getValue() is read only once perm is known to be non-null.
        SupervisorPermissionType type = perm == null ? null : SupervisorPermissionType.convert(perm.getType());
        return type == null ? null : new SupervisorPermission(type, perm.getValue());
    }
    
    public static com.syratec.ws.permissions.SupervisorPermission convert(SupervisorPermission perm) {
        if (perm.getType() == null) {
            return null;
        }
        return new com.syratec.ws.permissions.SupervisorPermission(perm.getType().convert(), perm.getValue());
    }
    
    public static Collection<SupervisorPermission> convertCollectionFromLatest(Collection<com.syratec.ws.permissions.SupervisorPermission> latestPermissions) {
        // The method reference resolves to the convert overload whose parameter matches the source
        // element type, so the two helpers use opposite directions.
        return CommonUtils.convertCollectionNoNulls(latestPermissions, SupervisorPermission::convert);
    }
    
    public static Collection<com.syratec.ws.permissions.SupervisorPermission> convertCollectionToLatest(Collection<SupervisorPermission> olderPermissions) {
        return CommonUtils.convertCollectionNoNulls(olderPermissions, SupervisorPermission::convert);
    }
    
    
}

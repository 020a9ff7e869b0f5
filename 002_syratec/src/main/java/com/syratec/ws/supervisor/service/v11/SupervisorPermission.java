/*
 * Holds one v11 supervisor permission, a type plus a boolean value, and maps it both ways to the
 * shared permissions model. Mapping the type is left to SupervisorPermissionType, and each
 * collection helper passes one of the single-item convert overloads to
 * CommonUtils.convertCollectionNoNulls. In either direction, a permission whose type is null comes
 * out as null rather than as an object without a type.
 */
package com.syratec.ws.supervisor.service.v11;

import com.syratec.util.FieldAppender;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

/**
 * Version-specific copy of a supervisor permission, paired with
 * com.syratec.ws.permissions.SupervisorPermission through the static convert methods. A default
 * instance has a null type and a false value, and it fails validate until setType is called.
 */
public class SupervisorPermission implements Validatable {
	private SupervisorPermissionType type;
	
	private boolean value;
	
	public SupervisorPermission() {}
	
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
		// Only the type is checked. The flags are ignored, and value is a primitive, so both true
		// and false pass.
		CommonValidators.checkNotNull(getType(), "SupervisorPermission.type");
	}

	public static SupervisorPermission convert(com.syratec.ws.permissions.SupervisorPermission perm) {
		// A null perm short-circuits to a null type, so the test on the next line covers both a
		// missing source and a null mapped type. perm.getValue() is read only when perm is
		// non-null.
		SupervisorPermissionType type = perm == null ? null : SupervisorPermissionType.convert(perm.getType());
		return type == null ? null : new SupervisorPermission(type, perm.getValue());
	}
	
	public static com.syratec.ws.permissions.SupervisorPermission convert(SupervisorPermission perm) {
		// perm must not be null, because getType is called on it before any null check.
		if (perm.getType() == null) {
			return null;
		} 
		return new com.syratec.ws.permissions.SupervisorPermission(perm.getType().convert(), perm.getValue());
	}

	public static Collection<SupervisorPermission> convertCollectionFromLatest(Collection<com.syratec.ws.permissions.SupervisorPermission> latestPermissions) {
		// Overload resolution picks convert(com.syratec.ws.permissions.SupervisorPermission) here,
		// and convert(SupervisorPermission) in convertCollectionToLatest.
		return CommonUtils.convertCollectionNoNulls(latestPermissions, SupervisorPermission::convert); 
	}
	
	public static Collection<com.syratec.ws.permissions.SupervisorPermission> convertCollectionToLatest(Collection<SupervisorPermission> olderPermissions) {
		return CommonUtils.convertCollectionNoNulls(olderPermissions, SupervisorPermission::convert);
	}
	
}

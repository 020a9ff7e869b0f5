/*
 * Holds one supervisor permission as a type plus an on/off value, and maps it to and from the v11
 * SupervisorPermission of the same shape. Validation requires only the type. Converting to v11
 * returns null for a null input or a null type.
 */
package com.syratec.ws.supervisor.service.v3;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class SupervisorPermission implements Validatable{
	private SupervisorPermissionType type;
	private boolean value;
	
	public SupervisorPermission(){
	}
	
	public SupervisorPermission(SupervisorPermissionType type,
			boolean value) {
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
	public String toString(){
		return FieldAppender.objectToString(this);
	}
	
	@Override
	public void validate(ValidationFlags flags) throws ValidationException {
		CommonValidators.checkNotNull(getType(), "SupervisorPermission.type");
	}
	
	/**
	 * Returns null for a null input, and also for any v11 type that
	 * SupervisorPermissionType.convert maps to null. Such a permission is dropped instead of being
	 * built with a null type.
	 */
	public static SupervisorPermission convert(com.syratec.ws.supervisor.service.v11.SupervisorPermission perm){
		SupervisorPermissionType type = (perm == null) ? null : SupervisorPermissionType.convert(perm.getType());
		return type == null ? null : new SupervisorPermission(type, perm.getValue());
	}
	
	public static com.syratec.ws.supervisor.service.v11.SupervisorPermission convert(SupervisorPermission perm){
		if (perm == null || perm.getType() == null) return null;
		return new com.syratec.ws.supervisor.service.v11.SupervisorPermission(perm.getType().convert(), perm.getValue());
	}
}

/*
 * Pairs a v9_5 SupervisorPermissionType with a boolean value and converts it to and from the v11
 * SupervisorPermission. validate only requires a non-null type, through
 * CommonValidators.checkNotNull. Both convert overloads return null rather than an object whose
 * type could not be carried across.
 */
package com.syratec.ws.supervisor.service.v9_5;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class SupervisorPermission implements Validatable{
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

	public void validate(ValidationFlags flags) throws ValidationException {
		CommonValidators.checkNotNull(getType(),
				"SupervisorPermission.type");
	}
	
	/**
	 * Returns null for a null perm or for a v11 type that SupervisorPermissionType.convert drops.
	 * For example, a v11 permission of type CanRunWebClient becomes null, not a permission with a
	 * null type.
	 */
	public static SupervisorPermission convert(com.syratec.ws.supervisor.service.v11.SupervisorPermission perm) {
		SupervisorPermissionType type = perm == null ? null : SupervisorPermissionType.convert(perm.getType()); 
		return type == null ? null : new SupervisorPermission(type, perm.getValue());
	}
	
	/**
	 * perm itself must be non-null, because getType is called on it directly; only a null type
	 * yields null.
	 */
	public static com.syratec.ws.supervisor.service.v11.SupervisorPermission convert(SupervisorPermission perm) {
		if(perm.getType() == null)
			return null;
		
		com.syratec.ws.supervisor.service.v11.SupervisorPermission res = 
			new com.syratec.ws.supervisor.service.v11.SupervisorPermission(perm.getType().convert(), perm.getValue());
		return res;
	}
}

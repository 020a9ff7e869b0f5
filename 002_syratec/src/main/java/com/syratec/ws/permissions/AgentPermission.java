/*
 * Carries one agent permission as a type plus a granted flag, the shape
 * PermissionsHelper.agentPermission builds from a flag number; toString delegates to
 * FieldAppender.
 */
package com.syratec.ws.permissions;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class AgentPermission implements Validatable {
	private AgentPermissionType type;
	private boolean				value;

	public AgentPermission() {
	}

	public AgentPermission(AgentPermissionType type, boolean value) {
		this.type = type;
		this.value = value;
	}

	public AgentPermissionType getType() {
		return type;
	}

	public void setType(AgentPermissionType type) {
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
		// Only type is checked, through CommonValidators; value is a primitive boolean so it
		// cannot be missing, and flags is not consulted.
		CommonValidators.checkNotNull(getType(), "AgentPermission.type");
	}
}

/*
 * Carries one CRM manager permission as a type plus a granted flag, built by
 * PermissionsHelper.crmManagerPermission; toString delegates to FieldAppender.
 */
package com.syratec.ws.permissions;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

public class CrmManagerPermission implements Validatable {
	private CrmManagerPermissionType	type;
	private boolean						value;

	public CrmManagerPermission() {
	}

	public CrmManagerPermission(CrmManagerPermissionType type, boolean value) {
		this.type = type;
		this.value = value;
	}

	public CrmManagerPermissionType getType() {
		return type;
	}

	public void setType(CrmManagerPermissionType type) {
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
		// CrmManagerPermissionType declares no constants, so type can only ever be null here;
		// value is a primitive and is not checked.
		CommonValidators.checkNotNull(getType(), "CrmManagerPermission.type");
	}
}

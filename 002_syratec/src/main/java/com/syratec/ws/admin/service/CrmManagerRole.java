/*
 * Holds the permission set of a CRM manager role; validation delegates to each permission.
 */
package com.syratec.ws.admin.service;

import com.syratec.util.FieldAppender;
import com.syratec.ws.permissions.CrmManagerPermission;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class CrmManagerRole  implements Validatable {

	private Collection<CrmManagerPermission> permissions;
	
	public CrmManagerRole() {
	}

	/**
	 * Lazily creates an empty list so callers can add to the returned collection; that list is
	 * then kept in the field.
	 */
	public Collection<CrmManagerPermission> getPermissions() {
		if(permissions==null)
			permissions = new ArrayList<CrmManagerPermission>();
		return permissions;
	}

	public void setPermissions(Collection<CrmManagerPermission> permissions) {
		this.permissions = permissions;
	}
	
	@Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

	@Override
	public void validate(ValidationFlags flags) throws ValidationException {
		// Reads the field rather than the getter, so validating never creates the list, and a null
		// set passes.
		if(permissions!=null) {
			for (CrmManagerPermission perm : permissions) {
				perm.validate(flags);
			}
		}
	}
	
}

/*
 * Wraps a collection of password policy entry values and keeps it non-null: both constructors and
 * the setter replace null with a new empty ArrayList. validate performs no checks.
 */
package com.syratec.ws.admin.service.v2.types;

import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

public class PasswordPolicies implements Validatable {

	private Collection<PasswordPolicyEntryValue> entryValues;

	public PasswordPolicies() {
		this(new ArrayList<PasswordPolicyEntryValue>());
	}

	public PasswordPolicies(Collection<PasswordPolicyEntryValue> entryValues) {
		setEntryValues(entryValues);
	}

	public Collection<PasswordPolicyEntryValue> getEntryValues() {
		return entryValues;
	}

	public void setEntryValues(Collection<PasswordPolicyEntryValue> entryValues) {
		// Null becomes an empty list, so getEntryValues never returns null; any other argument is
		// stored as given.
		this.entryValues = entryValues == null ? new ArrayList<PasswordPolicyEntryValue>() : entryValues;
	}

	@Override
	public void validate(ValidationFlags flags) throws ValidationException {
	}

}

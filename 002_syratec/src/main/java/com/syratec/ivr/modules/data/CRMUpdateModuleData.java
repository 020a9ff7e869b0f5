/*
 * Holds the settings for a module that updates or creates a CRM record from the call. A mode
 * selects the write behaviour, and the fields to write are either all fields or a list of field
 * names. Each field name maps to a script variable named "Contact." plus the field name, and both
 * validate and getVariablesInUse rely on that mapping.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class CRMUpdateModuleData extends ModuleData {
	public enum Mode {
		UPDATE, UPDATE_OR_CREATE, CREATE, DO_NOT_CHANGE
	};
	public Mode mode;

	public boolean selectAllFields;

	/**
	 * Bare field names without the "Contact." prefix; the copy constructor copies them into a new
	 * list.
	 */
	public Collection<String> selectedFields;

	public enum CRMVariablesAction {
		DO_NOT_CHANGE, SYNCHRONISE, RESET
	};
	public CRMVariablesAction crmVariablesAction;
	public boolean replaceAttachedRecord;

	public CRMUpdateModuleData() {
		super();
		selectedFields = new ArrayList<String>();
		selectAllFields = false;
		mode = Mode.UPDATE;
		crmVariablesAction = CRMVariablesAction.SYNCHRONISE;
		this.replaceAttachedRecord = false;
	}


	public CRMUpdateModuleData(CRMUpdateModuleData other) {
		super(other);
		mode = other.mode;
		selectAllFields = other.selectAllFields;
		selectedFields = new ArrayList<String>(other.selectedFields);
		crmVariablesAction = other.crmVariablesAction;
		this.replaceAttachedRecord = other.replaceAttachedRecord;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder().append('{');
		sb.append("mode=").append(mode);
		sb.append(", crmVariablesAction=").append(crmVariablesAction);
		sb.append(", replaceAttachedRecord=").append(this.replaceAttachedRecord);
		if(selectAllFields) {
			sb.append(", All fields selected to update");
		} else {
			sb.append(", selecteFields=").append(selectedFields);
		}
		sb.append('}');

		return sb.toString();
	}

	public static class CRMFieldsNotSelectedException extends ModuleDataException {}

	@Override
	public void validate(IVRScript owner) throws ModuleDataException {
		// DO_NOT_CHANGE skips both checks. Otherwise, unless all fields are selected, the list
		// must be non-empty, and with an owner each field must exist as a variable. Example: field
		// "Phone" requires the variable "Contact.Phone", but the exception reports "Phone".
		if(mode != Mode.DO_NOT_CHANGE) {
			if(!selectAllFields && selectedFields.isEmpty()) {
				throw new CRMFieldsNotSelectedException();
			}
		}
		if((owner != null) && !selectAllFields && mode != Mode.DO_NOT_CHANGE) {
			for(String crmVarName : selectedFields) {
				if(!owner.hasVariable("Contact." + crmVarName))
					throw new VariableDoesNotExistException(crmVarName);
			}
		}
	}

	@Override
	public Collection<String> getVariablesInUse() {
		// Returns the prefixed variable names; when all fields are selected, no specific variables
		// are reported.
		if(!selectAllFields && (selectedFields != null)) {
			List<String> result = new ArrayList<String>(selectedFields.size());
			for(String s : selectedFields) {
				result.add("Contact." + s);
			}
			return result;
		}
		return Collections.EMPTY_LIST;
	}
}

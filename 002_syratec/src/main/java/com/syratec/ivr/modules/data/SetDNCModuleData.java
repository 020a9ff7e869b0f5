/*
 * Module data that names a single target variable, starting with the system ANI variable. validate
 * rejects a blank name and, when a script is given, a name the script does not define.
 * getVariablesInUse reports that name so the script can check references.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.util.StrUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SetDNCModuleData extends ModuleData {
	/**
	 * A public field, so it can be changed directly and may become null or blank. validate catches
	 * both cases.
	 */
	public String targetVariableName = IVRScript.SYSTEM_VARIABLE_ANI;
	
	public SetDNCModuleData() {
	}

	@Override public String toString() {
		return "targetVariableName=" + targetVariableName;
	}

	public SetDNCModuleData(SetDNCModuleData other) {
		super(other);
		targetVariableName = other.targetVariableName;
	}
	
	public static class TargetVariableNotSpecifiedException extends ModuleDataException {

		/**
		 * Built on each call, so the message reflects the module name available when it is read.
		 */
		@Override public String getMessage() {
			StringBuilder builder = new StringBuilder();
			builder.append("Variable not specified in module ");
			builder.append(getModuleName());
			return builder.toString();
		}
	}

	@Override public void validate(IVRScript owner) throws ModuleDataException {
		if (StrUtils.isBlank(targetVariableName)) {
			throw new TargetVariableNotSpecifiedException();
		}

		// A null owner limits the check to the name not being blank.
		if (owner != null) {
			if (!owner.hasVariable(targetVariableName)) {
				throw new VariableDoesNotExistException(targetVariableName);
			}
		}
	}

	/**
	 * Returns a list of one element, or an empty list when the name is null. A blank name is still
	 * reported.
	 */
	@Override public Collection<String> getVariablesInUse() {
		if (targetVariableName != null) {
			return Arrays.asList(targetVariableName);
		} else {
			return Collections.emptyList();
		}
	}	
}

/*
 * Represents an IVR script schedule in the v4 shape, keeping visual mode and chat flags beside the
 * name, script name and parameters. The constructor that takes the service-level schedule and
 * convert both move only name, script name and parameters, so the two flags never pass through
 * them. InboundCampaign sets and reads those flags separately through its visual mode settings.
 * validate requires only a non-empty script name.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.ws.admin.service.ScriptParameterValue;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

public class IvrScriptSchedule implements Validatable {
	private String name;
	private String scriptName;
	private Collection<ScriptParameterValue> scriptParameters;
	/**
	 * Boxed, so null means the flag was never set; the three-argument constructor leaves both
	 * flags null.
	 */
	private Boolean isVisualModeEnabled;
	private Boolean isChatEnabled;

	public IvrScriptSchedule(
		String name, String scriptName, Collection<ScriptParameterValue> scriptParameters, Boolean isVisualModeEnabled, Boolean isChatEnabled) {
		this.name = name;
		this.scriptName = scriptName;
		this.scriptParameters = scriptParameters;
		this.isVisualModeEnabled = isVisualModeEnabled;
		this.isChatEnabled = isChatEnabled;
	}

	public IvrScriptSchedule() {
	}

	public IvrScriptSchedule(String name, String scriptName, Collection<ScriptParameterValue> scriptParameters) {
		this.name = name;
		this.scriptName = scriptName;
		this.scriptParameters = scriptParameters;
	}

	public IvrScriptSchedule(com.syratec.ws.admin.service.IvrScriptSchedule other) {
		// Delegates to the three-argument constructor, which stores the source's parameter
		// collection as the same reference.
		this(other.getName(), other.getScriptName(), other.getScriptParameters());
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScriptName() {
		return scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public Collection<ScriptParameterValue> getScriptParameters() {
		return scriptParameters;
	}

	public void setScriptParameters(Collection<ScriptParameterValue> scriptParameters) {
		this.scriptParameters = scriptParameters;
	}

	public Boolean isVisualModeEnabled() {
		return isVisualModeEnabled;
	}

	public void setVisualModeEnabled(Boolean isVisualModeEnabled) {
		this.isVisualModeEnabled = isVisualModeEnabled;
	}

	public Boolean isChatEnabled() {
		return isChatEnabled;
	}

	public void setChatEnabled(Boolean isChatEnabled) {
		this.isChatEnabled = isChatEnabled;
	}

	@Override
	public void validate(ValidationFlags flags) throws ValidationException {
		// The name may be empty. The error label reads IvrSchedule.scriptName rather than the
		// class name.
		CommonValidators.checkNotEmpty(getScriptName(), "IvrSchedule.scriptName");
	}

	public com.syratec.ws.admin.service.IvrScriptSchedule convert() {
		return new com.syratec.ws.admin.service.IvrScriptSchedule(name, scriptName, scriptParameters);
	}
}

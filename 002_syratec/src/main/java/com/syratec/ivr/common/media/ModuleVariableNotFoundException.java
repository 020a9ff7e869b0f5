package com.syratec.ivr.common.media;

/**
 * Adds a variable name to the inherited item and module names; getMessage still returns null.
 */
public class ModuleVariableNotFoundException extends MLMenuItemException {

	private final String variableName;


	public ModuleVariableNotFoundException(String mlItemName, String moduleName, String variableName) {
		super(mlItemName, moduleName);
		this.variableName = variableName;
	}

	public String getVariableName() {
		return variableName;
	}
}

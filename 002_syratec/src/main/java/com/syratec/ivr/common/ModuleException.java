/*
 * Checked exception tied to a module name; the name stays null when built with no argument or from
 * a cause, and can be set later.
 */
package com.syratec.ivr.common;

public class ModuleException extends Exception {
	private String moduleName;
	
	public ModuleException() {		
	}
	
	public ModuleException(String moduleName) {
		this.moduleName = moduleName;			
	}
		
	public ModuleException(Exception cause) {
		super(cause);
	}

	public String getModuleName() {
		return moduleName;
	}
	
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	
}

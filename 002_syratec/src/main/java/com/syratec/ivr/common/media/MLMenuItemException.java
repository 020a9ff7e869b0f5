/*
 * A checked exception that records a menu item name and a module name. No message is passed to
 * Exception, so getMessage returns null.
 */
package com.syratec.ivr.common.media;

public class MLMenuItemException extends Exception {

	private final String mlItemName;
	private final String moduleName;


	public MLMenuItemException(String mlItemName, String moduleName) {
		this.mlItemName = mlItemName;
		this.moduleName = moduleName;
	}

	public String getMlItemName() {
		return mlItemName;
	}

	public String getModuleName() {
		return moduleName;
	}
}

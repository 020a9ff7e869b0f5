/*
 * Passes the item name and module name unchanged to MLMenuItemException.
 */
package com.syratec.ivr.common.media;

public class UnexpectedModuleException extends MLMenuItemException {

	public UnexpectedModuleException(String mlItemName, String moduleName) {
		super(mlItemName, moduleName);
	}

}

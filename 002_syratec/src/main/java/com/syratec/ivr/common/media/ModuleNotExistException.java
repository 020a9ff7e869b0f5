package com.syratec.ivr.common.media;

/**
 * Adds nothing to its parent; only its type tells this case apart.
 */
public class ModuleNotExistException extends MLMenuItemException {


	public ModuleNotExistException(String mlItemName, String moduleName) {
		super(mlItemName, moduleName);
	}
}

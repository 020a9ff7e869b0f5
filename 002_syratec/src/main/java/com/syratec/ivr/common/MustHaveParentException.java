/*
 * ModuleException subtype that is built from just a module name.
 */
package com.syratec.ivr.common;

public class MustHaveParentException extends ModuleException {
	public MustHaveParentException(String moduleName) {
		super(moduleName);
	}
}

/*
 * Module problem that passes only the module name to ModuleException.
 */
package com.syratec.ivr.common;

public class CannotHaveChildrenException extends ModuleException {
    public CannotHaveChildrenException(String moduleName) {
        super(moduleName);
    }
}

/*
 * ModuleException subtype whose three constructors pass the module name or the cause straight to
 * the parent.
 */
package com.syratec.ivr.common;

public class ModuleDataException extends ModuleException {
    public ModuleDataException() {
    }

    public ModuleDataException(String moduleName) {
        super(moduleName);
    }

    public ModuleDataException(Exception cause) {
        super(cause);
    }
}

/*
 * Module problem carrying only the name of the module concerned.
 */
package com.syratec.ivr.common;

public class CannotBeFinishException extends ModuleException {
    public CannotBeFinishException(String moduleName) {
        super(moduleName);
    }
}

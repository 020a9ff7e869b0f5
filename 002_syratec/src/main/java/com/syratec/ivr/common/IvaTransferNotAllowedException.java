package com.syratec.ivr.common;

/**
 * Used for marking that ivaTransfer is not allowed.
 *
 */
public class IvaTransferNotAllowedException extends ModuleException {

    /**
     * Carries only the module name of the offending module.
     */
    public IvaTransferNotAllowedException(String moduleName) {
        super(moduleName);
    }

}

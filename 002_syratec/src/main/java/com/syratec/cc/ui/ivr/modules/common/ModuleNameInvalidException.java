/*
 * Model error raised by ModuleDialogModel.save() when the module name is empty or already used.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.ui.mvc.ModelException;

class ModuleNameInvalidException extends ModelException {
    public ModuleNameInvalidException(String message) {
        super(message);
    }
}

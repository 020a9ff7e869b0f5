package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

/**
 * Raised when a parameter is saved without a name.
 */
class EmptyParamNameException extends ModelException {
    public EmptyParamNameException() {
        // The message is the admin bundle's text for an empty parameter name.
        super(Messages.ERR_EMPTY_PARAM_NAME);
    }
}

/*
 * Model error for a parameter name already in use; the name is formatted into the message.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

import java.text.MessageFormat;

class ParamIsAlreadyExistsException extends ModelException {
    public ParamIsAlreadyExistsException(final String paramName) {
        super(MessageFormat.format(Messages.ERR_PARAM_ALREADY_EXISTS, paramName));
    }
}

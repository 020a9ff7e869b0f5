/*
 * Model error raised when no disposition is specified, carrying the ERR_DISPOSITION_NOT_SPECIFIED
 * message.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

class DispositionNotSpecifiedException extends ModelException {

    public DispositionNotSpecifiedException() {
        super(Messages.ERR_DISPOSITION_NOT_SPECIFIED);
    }
}

/*
 * Model error whose message is the fixed MSG_ENTER_EMAIL_OR_CRM_FIELD text; it takes no arguments.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.ModelException;

class EmailAddressNotSpecifiedException extends ModelException {

    public EmailAddressNotSpecifiedException() {
        super(MessageConstants.MSG_ENTER_EMAIL_OR_CRM_FIELD);
    }
}

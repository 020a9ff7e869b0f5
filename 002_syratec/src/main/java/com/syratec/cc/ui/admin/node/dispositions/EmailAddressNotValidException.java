/*
 * Model error whose message is MSG_NOT_VALID_EMAIL with the rejected address formatted in by
 * MessageFormat.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.ModelException;

import java.text.MessageFormat;

class EmailAddressNotValidException extends ModelException {

    public EmailAddressNotValidException(String address) {
        super(MessageFormat.format(MessageConstants.MSG_NOT_VALID_EMAIL, address));
    }
}

/*
 * Error for one function argument. index + 1 makes the message 1-based, so index 0 reads as
 * argument 1.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.TableException;

import java.text.MessageFormat;

public class FunctionArgException extends TableException {

    public FunctionArgException(String message, int index) {
        super(MessageFormat.format(Messages.ERR_FUNCTION_ARGUMENT_INVALID, index + 1, message), index, 2);
    }

}

/*
 * Model error for a missing lead variable. The no-argument constructor uses the same message as
 * the dependent-variable error.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.ModelException;

public class LeadVariableNotSpecifiedException extends ModelException {
    public LeadVariableNotSpecifiedException() {
        this(MessageConstants.MSG_VARIABLE_NOT_SPECIFIED);
    }

    public LeadVariableNotSpecifiedException(String message) {
        super(message);
    }
}

/*
 * Model error used when no dependent variable has been chosen. getHandlers in
 * DependentOperandPanelController shows it on the variable combo box.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.ModelException;

public class DependentVariableNotSpecifiedException extends ModelException {
    public DependentVariableNotSpecifiedException() {
        this(MessageConstants.MSG_VARIABLE_NOT_SPECIFIED);
    }

    public DependentVariableNotSpecifiedException(String message) {
        super(message);
    }
}

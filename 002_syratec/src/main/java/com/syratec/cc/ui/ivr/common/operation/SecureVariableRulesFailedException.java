/*
 * Carries a fixed message and is thrown by OperationModel when secure variable rules fail.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.ModelException;

class SecureVariableRulesFailedException extends ModelException {
  public SecureVariableRulesFailedException() {
    super(MessageConstants.MSG_SECURE_VAR_RULES_FAILED);
  }
}

/*
 * Table error for a case branch whose condition does not fit the selected variable, carrying the
 * branch name in its message and the offending row.
 */
package com.syratec.cc.ui.ivr.modules.cases;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.TableException;

import java.text.MessageFormat;

class CaseBranchIncompleteException extends TableException {
    public CaseBranchIncompleteException(CaseBranch caseBranch, int row) {
        super(MessageFormat.format(MessageConstants.MSG_BRANCH_INCOMPLETE, caseBranch.getName()), row, -1);
    }
}

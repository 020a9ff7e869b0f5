/*
 * Model error carrying the fixed MSG_CUST_SUBJ_EMPTY message; the constructor takes no arguments.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.ModelException;

class EmailCustomSubjNotSpecifiedException extends ModelException {

	public EmailCustomSubjNotSpecifiedException() {
		super(MessageConstants.MSG_CUST_SUBJ_EMPTY);
	}
}

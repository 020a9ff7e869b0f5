/*
 * Model error carrying the fixed MSG_CUST_TEMPL_EMPTY message; the constructor takes no arguments.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.ModelException;

class EmailCustomTemplateNotSpecifiedException extends ModelException {

	public EmailCustomTemplateNotSpecifiedException() {
		super(MessageConstants.MSG_CUST_TEMPL_EMPTY);
	}
}

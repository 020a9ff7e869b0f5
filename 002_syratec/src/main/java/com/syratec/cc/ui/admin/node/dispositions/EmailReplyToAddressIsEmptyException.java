package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.ModelException;

/**
 * ModelException created to encapsulate the creation of an error representing a
 * reply-to address that is empty when a non-empty value is required.
 *
 */
class EmailReplyToAddressIsEmptyException extends ModelException {

	/**
	 * Uses the fixed empty reply-to message, so callers need no arguments to raise it.
	 */
	public EmailReplyToAddressIsEmptyException() {
		super(MessageConstants.MSG_EMPTY_REPLY_TO);
	}
}

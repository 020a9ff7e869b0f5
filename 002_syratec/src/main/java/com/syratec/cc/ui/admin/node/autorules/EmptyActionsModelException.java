/*
 * Model error that carries the warning that a rule needs at least one action.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

class EmptyActionsModelException extends ModelException {

	EmptyActionsModelException() {
		super(Messages.WARN_AR_CREATE_AT_LEAST_ONE_ACTION);
	}

}

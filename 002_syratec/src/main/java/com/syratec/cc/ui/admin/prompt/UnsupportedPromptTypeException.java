/*
 * Model-layer error that passes Messages.ERR_EXIST_PROMPT_LANGUAGE to ModelException.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

class UnsupportedPromptTypeException extends ModelException {
	UnsupportedPromptTypeException() {
		super(Messages.ERR_EXIST_PROMPT_LANGUAGE);
	}
}

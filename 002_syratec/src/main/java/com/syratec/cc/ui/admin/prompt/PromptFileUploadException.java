/*
 * Model-layer error for a failed prompt file upload; it passes
 * Messages.ERR_PROMPT_FILE_UPLOAD_FAILED to ModelException.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

class PromptFileUploadException extends ModelException {
	PromptFileUploadException() {
		super(Messages.ERR_PROMPT_FILE_UPLOAD_FAILED);
	}
}

/*
 * Dialog model for one RecognitionPrompt. Copies are made with RecognitionPrompt's copy
 * constructor, and a value whose compound prompt has no items is rejected.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ivr.modules.data.RecognitionPrompt;
import com.syratec.ui.mvc.AbstractMultiUsableValueDialogModel;
import com.syratec.ui.mvc.ModelException;

class RecognitionPromptDialogModel extends AbstractMultiUsableValueDialogModel<RecognitionPrompt> {
	protected RecognitionPromptDialogModel(RecognitionPrompt oldValue) {
		super(oldValue);
	}

	protected RecognitionPrompt createNewValue() throws ModelException {
		// A compound prompt with no items throws the same error message as an empty prompt list in
		// checkRecognitionPrompts.
		if (getValue().getCompoundPrompt().getPromptSize() == 0) {
			throw new ModelException(Messages.ERR_IM_PROMPT_IS_EMPTY);
		}

		return super.createNewValue();
	}

	/**
	 * How deep this copy goes depends on RecognitionPrompt's copy constructor.
	 */
	protected RecognitionPrompt getCopy(RecognitionPrompt value) {
		return new RecognitionPrompt(value);
	}
}

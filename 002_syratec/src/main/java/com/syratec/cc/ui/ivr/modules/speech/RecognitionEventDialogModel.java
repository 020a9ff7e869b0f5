/*
 * Dialog model for one RecognitionEvent: copies are made with the RecognitionEvent copy
 * constructor, and a new value is produced only when the event's compound prompt holds at least
 * one item.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ui.mvc.AbstractMultiUsableValueDialogModel;
import com.syratec.ui.mvc.ModelException;

class RecognitionEventDialogModel
        extends AbstractMultiUsableValueDialogModel<RecognitionEvent> {

    RecognitionEventDialogModel(RecognitionEvent oldValue) {
        super(oldValue);
    }

    @Override
    protected RecognitionEvent createNewValue() throws ModelException {
        // An empty prompt raises ModelException before the base class builds the value.
        if (getValue().getCompoundPrompt().getPromptSize() == 0) {
            throw new ModelException(Messages.ERR_IM_PROMPT_IS_EMPTY);
        }
        return super.createNewValue();
    }

    @Override
    protected RecognitionEvent getCopy(RecognitionEvent value) {
        return new RecognitionEvent(value);
    }


}

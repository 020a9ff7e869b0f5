/*
 * Model error with the localized message for TTS content that has no items.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

class EmptyPromptTTSException extends ModelException {
    EmptyPromptTTSException() {
        super(Messages.ERR_EMPTY_PROMPT_TTS);
    }
}

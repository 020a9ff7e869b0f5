/*
 * Model error carrying the localized message for an empty prompt description.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

class EmptyPromptDescriptionException extends ModelException {
    EmptyPromptDescriptionException() {
        super(Messages.ERR_EMPTY_PROMPT_DESC);
    }
}

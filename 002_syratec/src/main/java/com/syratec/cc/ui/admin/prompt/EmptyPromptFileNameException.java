/*
 * Model error with the localized message for an empty prompt file name.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

class EmptyPromptFileNameException extends ModelException {
    EmptyPromptFileNameException() {
        super(Messages.ERR_EMPTY_PROMPT_FILENAME);
    }
}

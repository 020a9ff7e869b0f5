/*
 * Model error for an invalid prompt name, with the message text supplied by the caller.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.ui.mvc.ModelException;

class InvalidPromptNameException extends ModelException {
    InvalidPromptNameException(String message) {
        super(message);
    }
}

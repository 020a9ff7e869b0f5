/*
 * Model exception that carries only a message text, handed unchanged to ModelException.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.ui.mvc.ModelException;

public class PromptTabException extends ModelException {

    public PromptTabException(final String text) {
        super(text);
    }

}

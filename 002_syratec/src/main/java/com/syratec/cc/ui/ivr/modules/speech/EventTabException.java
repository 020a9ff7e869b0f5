/*
 * Model exception that carries only a message text, handed unchanged to ModelException.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.ui.mvc.ModelException;

public class EventTabException extends ModelException {

    public EventTabException(final String text) {
        super(text);
    }

}

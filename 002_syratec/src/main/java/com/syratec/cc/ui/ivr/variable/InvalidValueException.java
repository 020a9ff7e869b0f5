/*
 * Model exception that only passes the given message to its base class.
 */
package com.syratec.cc.ui.ivr.variable;

import com.syratec.ui.mvc.ModelException;

class InvalidValueException extends ModelException {

    public InvalidValueException(String message) {
        super(message);
    }
}

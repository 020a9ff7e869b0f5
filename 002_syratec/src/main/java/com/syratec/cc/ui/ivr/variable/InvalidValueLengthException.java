/*
 * Model exception that only hands its message to the base class unchanged.
 */
package com.syratec.cc.ui.ivr.variable;

import com.syratec.ui.mvc.ModelException;

class InvalidValueLengthException extends ModelException {

    public InvalidValueLengthException(String message) {
        super(message);
    }
}

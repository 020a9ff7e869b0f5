/*
 * Model exception that just forwards its message to the base ModelException constructor.
 */
package com.syratec.cc.ui.ivr.variable;

import com.syratec.ui.mvc.ModelException;

class InvalidVariableNameException extends ModelException {

    public InvalidVariableNameException(String message) {
        super(message);
    }
}

package com.syratec.cc.ui.common.crmfieldtype;

import com.syratec.ui.mvc.ModelException;

/**
 * A typed value that does not fit its data type or restrictions; the message tells the user why.
 */
public class TypeException extends ModelException {

    public TypeException(String message) {
        super(message);
    }

    public TypeException(String message, Throwable cause) {
        // The cause is kept, while the message alone is meant for the user.
        super(message, cause, null);
    }
}

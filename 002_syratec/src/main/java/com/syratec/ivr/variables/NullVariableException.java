/*
 * A VariableException subtype with no behaviour of its own: its three constructors pass message
 * and cause straight to the superclass.
 */
package com.syratec.ivr.variables;

public class NullVariableException extends VariableException {
    public NullVariableException(String message) {
        super(message);
    }

    public NullVariableException(String message, Throwable cause) {
        super(message, cause);
    }

    public NullVariableException(Throwable cause) {
        super(cause);
    }
}

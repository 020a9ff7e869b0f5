/*
 * Signals a restriction problem as a DataTypeException, with or without a message.
 */
package com.syratec.cc.ui.admin.datatype;

class RestrictionException extends DataTypeException {
    public RestrictionException(String message) {
        super(message);
    }

    public RestrictionException() {
    }
}

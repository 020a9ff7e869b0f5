/*
 * Model exception thrown for a blank required value.
 */
package com.syratec.cc.ui.admin.validator;

import com.syratec.ui.mvc.ModelException;

public final class BlankValueException extends ModelException {
    public BlankValueException(String message) {
        super(message);
    }
}

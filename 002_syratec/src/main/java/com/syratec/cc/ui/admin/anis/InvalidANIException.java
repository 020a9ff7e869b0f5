/*
 * ModelException subtype for invalid ANIs that only forwards its message.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.ui.mvc.ModelException;

class InvalidANIException extends ModelException {
    public InvalidANIException(String message) {
        super(message);
    }
}

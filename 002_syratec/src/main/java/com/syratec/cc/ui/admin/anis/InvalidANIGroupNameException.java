/*
 * ModelException subtype for bad ANI group names that only forwards its message.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.ui.mvc.ModelException;

class InvalidANIGroupNameException extends ModelException {
    public InvalidANIGroupNameException(String msg) {
        super(msg);
    }
}

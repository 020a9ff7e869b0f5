/*
 * ModelException subtype for invalid area codes that only forwards its message.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.ui.mvc.ModelException;

class InvalidAreaCodesException extends ModelException {
    public InvalidAreaCodesException(String msg) {
        super(msg);
    }
}

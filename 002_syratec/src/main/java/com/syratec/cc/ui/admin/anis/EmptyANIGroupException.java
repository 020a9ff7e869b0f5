/*
 * ModelException subtype for empty ANI groups that only forwards its message.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.ui.mvc.ModelException;

class EmptyANIGroupException extends ModelException {
    public EmptyANIGroupException(String message) {
        super(message);
    }
}

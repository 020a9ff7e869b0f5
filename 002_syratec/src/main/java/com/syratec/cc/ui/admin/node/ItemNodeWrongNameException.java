/*
 * Model exception that carries a message about a rejected item node name.
 */
package com.syratec.cc.ui.admin.node;

import com.syratec.ui.mvc.ModelException;

public class ItemNodeWrongNameException extends ModelException {
    public ItemNodeWrongNameException(String msg) {
        super(msg);
    }
}

/*
 * Shared base for the close causes, giving every subclass a toString produced by
 * FieldAppender.objectToString on the instance.
 */
package com.syratec.ws.admin.management.cause;

import com.syratec.util.FieldAppender;

public abstract class BaseAdminSessionCloseCause implements AdminSessionCloseCause {
    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
